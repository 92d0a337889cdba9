// Stand-in for Glide's request priority (only a type here: the stand-in keeps no priority).
package com.bumptech.glide;

public enum Priority {
}
