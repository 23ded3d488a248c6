// Stand-in for the relocated protobuf runtime's message base: fields are kept by number and the
// wire format is written and read by protobuf-java's CodedOutputStream / CodedInputStream.
package com.tapsdk.tapad.protobuf;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class GeneratedMessageLite {
    /** Values per field number in arrival order; a singular field reads its last value. */
    private final TreeMap<Integer, List<Object>> fields = new TreeMap<>();

    protected final void set(int number, Object value) {
        List<Object> values = new ArrayList<>();
        values.add(value);
        fields.put(number, values);
    }

    protected final void add(int number, Object value) {
        fields.computeIfAbsent(number, n -> new ArrayList<>()).add(value);
    }

    private Object last(int number) {
        List<Object> values = fields.get(number);
        return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
    }

    protected final long getLong(int number) {
        Object value = last(number);
        return value == null ? 0L : ((Number) value).longValue();
    }

    protected final int getInt(int number) {
        return (int) getLong(number);
    }

    protected final boolean getBool(int number) {
        return getLong(number) != 0L;
    }

    protected final String getString(int number) {
        Object value = last(number);
        return value == null ? "" : new String((byte[]) value, StandardCharsets.UTF_8);
    }

    /** A map field (int64 to int64), kept as one value and written as one entry message per key. */
    @SuppressWarnings("unchecked")
    protected final Map<Long, Long> getMap(int number) {
        // Map entries read from the wire sit as bytes, so this swaps them for an empty map; the
        // real runtime decodes them.
        if (!(last(number) instanceof Map)) {
            set(number, new LinkedHashMap<Long, Long>());
        }
        return (Map<Long, Long>) last(number);
    }

    /** A repeated message field; values read from the wire are parsed into new messages of type. */
    @SuppressWarnings("unchecked")
    protected final <T extends GeneratedMessageLite> List<T> getMessages(int number, Class<T> type) {
        List<Object> values = fields.getOrDefault(number, Collections.emptyList());
        List<T> list = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) instanceof byte[]) {
                values.set(i, parseFrom(newMessage(type), (byte[]) values.get(i)));
            }
            list.add((T) values.get(i));
        }
        return list;
    }

    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            for (Map.Entry<Integer, List<Object>> field : fields.entrySet()) {
                for (Object value : field.getValue()) {
                    write(out, field.getKey(), value);
                }
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(CodedOutputStream out, int number, Object value) throws IOException {
        // Every number goes out as an int64 varint; the real runtime picks the encoding from each
        // field's declared type, such as zigzag, fixed or float.
        if (value instanceof Number) {
            out.writeInt64(number, ((Number) value).longValue());
        } else if (value instanceof String) {
            out.writeString(number, (String) value);
        } else if (value instanceof byte[]) {
            out.writeByteArray(number, (byte[]) value);
        } else if (value instanceof GeneratedMessageLite) {
            out.writeByteArray(number, ((GeneratedMessageLite) value).toByteArray());
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream entryOut = CodedOutputStream.newInstance(bytes);
                write(entryOut, 1, entry.getKey());
                write(entryOut, 2, entry.getValue());
                entryOut.flush();
                out.writeByteArray(number, bytes.toByteArray());
            }
        }
    }

    /** Reads varint and length-delimited fields into message; other wire types are skipped. */
    protected static <T extends GeneratedMessageLite> T parseFrom(T message, byte[] data) {
        try {
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                int number = WireFormat.getTagFieldNumber(tag);
                int wireType = WireFormat.getTagWireType(tag);
                if (wireType == WireFormat.WIRETYPE_VARINT) {
                    message.add(number, in.readInt64());
                } else if (wireType == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                    message.add(number, in.readByteArray());
                } else {
                    // Fixed-width fields (fixed32, fixed64, float, double) are dropped here; the
                    // real runtime reads them.
                    in.skipField(tag);
                }
            }
            return message;
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static <T extends GeneratedMessageLite> T newMessage(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a message in place: copyOnWrite() before each change, build() to take the built
     * message.
     */
    public static class Builder<M extends GeneratedMessageLite> {
        public M instance;

        public Builder(M message) {
            instance = message;
        }

        /** Readies the message for a change: here it is changed in place. */
        public void copyOnWrite() {
        }

        /**
         * No initialization check, and later builder changes still alter this returned object; the
         * real builder throws for unset required fields and copies a built message before changing
         * it.
         */
        public M build() {
            return instance;
        }
    }
}
