// Stand-in for GeckoLib's GeoAnimatable: something GeckoLib can animate.
package software.bernie.geckolib.core.animatable;

/**
 * Declares nothing; GeckoLib's requires controller methods.
 */
public interface GeoAnimatable {
}
