// Stand-in for adjoe protection's network exception (io.adjoe.protection.core, obfuscated j).
package io.adjoe.protection.core;

public class j_2 extends Exception {
    public j_2(String message) {
        super(message);
    }
}
