// Stand-in for AndEngine's VertexBufferObjectManager: handed to every sprite; holds nothing, as
// no vertex buffers are made.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
