/*
 * Makes threads through Executors.defaultThreadFactory, keeping its thread group, daemon and
 * priority settings, and prepends a fixed prefix to each generated name. The prefix is set once in
 * the static initializer when the class loads.
 */
package com.brabeza.view;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {

    final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    @Override
    public Thread newThread(Runnable r) {
        final Thread thread = defaultFactory.newThread(r);
        // For example, a default name such as pool-1-thread-2 becomes the prefix followed by
        // pool-1-thread-2.
        thread.setName(prefix + thread.getName());
        return thread;
    }

    private final static String prefix;

    // strings are stored XOR-masked with a five-value cycle
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // Each index i picks its mask from i % 5, so indices 0 and 5 share 35; the XOR result
            // is interned so equal decoded strings share one instance.
            switch (i % 5) {
                case 0:
                    mask = 35;
                    break;
                case 1:
                    mask = 70;
                    break;
                case 2:
                    mask = 110;
                    break;
                case 3:
                    mask = 50;
                    break;
                default:
                    mask = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    static {
        prefix = decode("");
    }
}
