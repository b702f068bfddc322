#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture;
uniform sampler2D u_pattern;
uniform vec2 u_pic_size;
uniform float u_pic_scale;
varying vec2 v_texCoord;

// The gradient from the framebuffer, with the pattern tiled over it at its own size times the scale
void main() {
    vec4 gradient = texture2D(u_texture, v_texCoord);
    vec4 pattern = texture2D(u_pattern, gl_FragCoord.xy / (u_pic_size * u_pic_scale));
    gl_FragColor = vec4(mix(gradient.rgb, pattern.rgb, pattern.a), 1.0);
}
