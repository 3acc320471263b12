package com.ralsara.billio;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import org.robolectric.pluginapi.MethodHandleDecorator;

/**
 * Host part (a Robolectric plugin, see META-INF/services): while the system property
 * {@value #PROPERTY} is true, an exception thrown by a main-thread message leaves Looper.loop to
 * its caller, as on a phone, where AppContext's crash catch takes it. Robolectric's own
 * Looper.loop keeps such an exception and stops the main thread, which stays the default.
 */
public final class PhoneMainLoop implements MethodHandleDecorator {
    public static final String PROPERTY = "billio.phoneMainLoop";

    static boolean enabled() {
        return Boolean.getBoolean(PROPERTY);
    }

    @Override
    public MethodHandle decorate(Class<?> theClass, String name, MethodType type, boolean isStatic, MethodHandle shadow) {
        if (!isStatic || !"loop".equals(name) || !"android.os.Looper".equals(theClass.getName()) || type.parameterCount() != 0) {
            return shadow;
        }
        try {
            MethodHandle real = MethodHandles.privateLookupIn(theClass, MethodHandles.lookup())
                    .findStatic(theClass, "$$robo$$android_os_Looper$loop", MethodType.methodType(void.class));
            MethodHandle test = MethodHandles.lookup().findStatic(PhoneMainLoop.class, "enabled", MethodType.methodType(boolean.class));
            return MethodHandles.guardWithTest(test, real.asType(shadow.type()), shadow);
        } catch (ReflectiveOperationException e) {
            return shadow;
        }
    }
}
