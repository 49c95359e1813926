// Stand-in for GeckoLib's bone: a named point in model units that can be hidden.
package software.bernie.geckolib.cache.object;

public class GeoBone {
    public final String name;
    public final float x;
    public final float y;
    public final float z;
    private boolean hidden;

    public GeoBone(String name, float x, float y, float z) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
