/*
 * Turns a mesh into float buffers for positions and normals, counts vertices at three floats each,
 * and maps the mesh's draw mode to a GL primitive constant.
 */
package unnamed;

import java.nio.FloatBuffer;

public final class MeshBuffers {
    public final int primitiveType,vertexCount;
    public final FloatBuffer positionBuffer,normalBuffer;

    public MeshBuffers(Mesh mesh){
        final float[] vertexArray = mesh.vertices;
        // Integer division: a 10-float array gives 3 vertices, and the extra float is dropped.
        this.vertexCount = vertexArray.length / 3;
        this.positionBuffer = BufferUtils.createBuffer(vertexArray);
        this.normalBuffer = BufferUtils.createBuffer(mesh.normals);
        int renderMode = mesh.drawMode;
        if (renderMode == 1) {
            this.primitiveType = 5; // GL_TRIANGLE_STRIP
        } else if (renderMode == 2) {
            this.primitiveType = 6; // GL_TRIANGLE_FAN
        } else {
            this.primitiveType = 4; // GL_TRIANGLES
        }
    }
}
