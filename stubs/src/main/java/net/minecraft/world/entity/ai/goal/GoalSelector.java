// Stand-in for the game's GoalSelector: starts, ticks and stops goals by priority (lower first).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public Set<WrappedGoal> m_148105_() {
        return availableGoals;
    }

    public void tick() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal goal : goals) {
            if (goal.isRunning() && !goal.getGoal().m_8045_()) {
                goal.stop();
            }
        }
        for (WrappedGoal goal : goals) {
            if (goal.isRunning() || goals.stream().anyMatch(o -> o.isRunning() && o.getPriority() <= goal.getPriority() && goal.conflictsWith(o))) {
                continue;
            }
            if (goal.getGoal().m_8036_()) {
                // Stops every conflicting running goal without asking whether it is interruptable,
                // as the game does before replacing a goal.
                goals.stream().filter(o -> o.isRunning() && goal.conflictsWith(o)).forEach(WrappedGoal::stop);
                goal.start();
            }
        }
        for (WrappedGoal goal : goals) {
            if (goal.isRunning()) {
                goal.getGoal().m_8037_();
            }
        }
    }
}
