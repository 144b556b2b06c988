// Stand-in for Forge's DistExecutor (not the real class): runs code on the side the host loaded.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == ModLoadingContext.dist) {
            toRun.get().run();
        }
    }
}
