// Stand-in for ProtocolLib's StructureModifier, which needs a server.
package com.comphenix.protocol.reflect;

import java.lang.reflect.Field;
import java.util.Arrays;

public class StructureModifier<T> {
    private final Object target;
    private final Class<T> type;

    public StructureModifier(Object target, Class<T> type) {
        this.target = target;
        this.type = type;
    }

    public T read(int fieldIndex) throws FieldAccessException {
        // Searches only the handle's own declared fields; ProtocolLib also includes inherited
        // ones.
        Field field = Arrays.stream(target.getClass().getDeclaredFields()).filter(f -> f.getType() == type).skip(fieldIndex)
                .findFirst().orElseThrow(() -> new FieldAccessException("No field " + fieldIndex));
        try {
            field.setAccessible(true);
            return type.cast(field.get(target));
        } catch (IllegalAccessException e) {
            throw new FieldAccessException(e);
        }
    }
}
