package com.zendavex.ipoint.bean;

/**
 * Answer of the points mall's "my info" button list; no caller reads its fields yet.
 */
public class MyInfoButtonEntity {
}
