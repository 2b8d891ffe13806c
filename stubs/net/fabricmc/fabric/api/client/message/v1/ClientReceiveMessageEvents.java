// Stand-in for Fabric API's ClientReceiveMessageEvents; a game message reaches the chat only when every handler allows it.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;

public interface ClientReceiveMessageEvents {
    Event<AllowGame> ALLOW_GAME = new Event<>(handlers -> (message, overlay) -> handlers.stream().allMatch(h -> h.allowReceiveGameMessage(message, overlay)));

    interface AllowGame {
        boolean allowReceiveGameMessage(Component message, boolean overlay);
    }
}
