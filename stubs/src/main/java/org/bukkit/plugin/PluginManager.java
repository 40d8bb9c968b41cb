// Stand-in for the Bukkit API: hands each event to the @EventHandler methods whose parameter it fits.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.put(method, listener);
        }
    }

    public void callEvent(Event event) {
        // Bukkit orders handlers by priority, honours ignoreCancelled and logs handler exceptions,
        // but this runs handlers in registration order and throws.
        handlers.forEach((method, listener) -> {
            if (!method.getParameterTypes()[0].isInstance(event)) return;
            try {
                method.invoke(listener, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e.getCause());
            }
        });
    }
}
