attribute vec4 vPosition;
attribute vec4 vCoord;
uniform mat4 vMatrix;
varying vec2 aCoord;
void main() {
    // vMatrix scales, pans and flips the quad (GLRenderWrapper.updateMatrix), not the texture.
    gl_Position = vMatrix * vPosition;
    aCoord = vCoord.xy;
}
