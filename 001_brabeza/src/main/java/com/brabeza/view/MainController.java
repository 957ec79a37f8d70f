package com.brabeza.view;

/**
 * The controller a graph node ({@link ProgressPanel}) is built for; the node
 * keeps it and calls nothing on it.
 */
interface MainController {
}
