// Stand-in for adjoe core-net's LogCategory (io.adjoe.core.net): the category a logged error belongs to (only a type here).
package io.adjoe.core.net;

public enum LogCategory {
}
