// Stand-in for Minecraft's Entity.
package net.minecraft;

public class class_1297 {
    private final class_1937 world;
    private final class_2945 dataTracker;
    private final class_5819 random = class_5819.method_43053();
    double x, y, z;
    class_243 look = new class_243(0, 0, 1);

    public class_1297(class_1937 world) {
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        dataTracker = new class_2945(builder);
    }

    protected void method_5693(class_2945.class_9222 builder) {}

    public class_2945 method_5841() { return dataTracker; }
    public class_5819 method_59922() { return random; }
    public class_1937 method_37908() { return world; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    /**
     * Eye height is 1.62 for every entity in this stub; in Minecraft it comes from each entity's
     * dimensions.
     */
    public double method_23320() { return y + 1.62; }
    public class_243 method_5720() { return look; }
    public void method_5773() {}
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
}
