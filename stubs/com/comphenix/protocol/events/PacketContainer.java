// Stand-in for ProtocolLib's PacketContainer, which needs a server.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;

public class PacketContainer {
    private final PacketType type;
    private final Object handle;

    public PacketContainer(PacketType type, Object handle) {
        this.type = type;
        this.handle = handle;
    }

    public PacketType getType() { return type; }
    public <T> StructureModifier<T> getSpecificModifier(Class<T> type) { return new StructureModifier<>(handle, type); }
}
