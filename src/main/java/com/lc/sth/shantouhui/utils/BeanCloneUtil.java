/*
 * Deep-copies an object by writing it to an in-memory byte stream and reading it back. Every
 * object it reaches must be Serializable, or NotSerializableException is thrown.
 */
package com.lc.sth.shantouhui.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 通过序列化深拷贝对象
 */
public class BeanCloneUtil {

    @SuppressWarnings("unchecked")
    public static <T> T cloneTo(T src) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(src);
        // Closing flushes the stream's buffer so the byte array is complete before it is read.
        out.close();
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }
}
