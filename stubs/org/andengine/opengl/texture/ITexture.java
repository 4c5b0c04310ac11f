// Stand-in for AndEngine's ITexture: a texture's size; holds no pixels.
package org.andengine.opengl.texture;

public interface ITexture {

	int getWidth();

	int getHeight();
}
