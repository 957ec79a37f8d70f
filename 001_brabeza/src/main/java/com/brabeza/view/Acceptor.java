/*
 * Callback contract: an implementation receives a ProjectImporter through accept.
 */
package com.brabeza.view;

public interface Acceptor {
    void accept(com.brabeza.ProjectImporter master);
}
