/*
 * Base type for objects that draw themselves onto a supplied Graphics2D.
 */
package com.brabeza.view;

import java.awt.Graphics2D;

abstract class Renderer {
    abstract void paint(Graphics2D g2);
}
