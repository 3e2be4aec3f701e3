// Stand-in for AndEngine GLES2's Transformation: plain, non-rendering; written from the game's calls.
package org.andengine.util.adt.transformation;

public class Transformation {
	private float a = 1, b, c, d = 1, tx, ty;

	public Transformation postTranslate(final float pX, final float pY) {
		tx += pX;
		ty += pY;
		return this;
	}

	public Transformation postScale(final float pScaleX, final float pScaleY) {
		a *= pScaleX;
		c *= pScaleX;
		tx *= pScaleX;
		b *= pScaleY;
		d *= pScaleY;
		ty *= pScaleY;
		return this;
	}

	public Transformation postRotate(final float pDegrees) {
		final double r = Math.toRadians(pDegrees);
		final float sin = (float) Math.sin(r), cos = (float) Math.cos(r);
		return postConcat(cos, sin, -sin, cos, 0, 0);
	}

	public Transformation postConcat(final Transformation pT) {
		return postConcat(pT.a, pT.b, pT.c, pT.d, pT.tx, pT.ty);
	}

	private Transformation postConcat(final float pA, final float pB, final float pC, final float pD, final float pTX, final float pTY) {
		final float na = pA * a + pC * b, nb = pB * a + pD * b;
		final float nc = pA * c + pC * d, nd = pB * c + pD * d;
		final float ntx = pA * tx + pC * ty + pTX, nty = pB * tx + pD * ty + pTY;
		a = na;
		b = nb;
		c = nc;
		d = nd;
		tx = ntx;
		ty = nty;
		return this;
	}

	public Transformation invert() {
		final float det = a * d - b * c;
		if (det == 0) {
			a = b = c = d = 0;
			tx = ty = Float.NaN;
			return this;
		}
		final float na = d / det, nb = -b / det, nc = -c / det, nd = a / det;
		final float ntx = -(na * tx + nc * ty), nty = -(nb * tx + nd * ty);
		a = na;
		b = nb;
		c = nc;
		d = nd;
		tx = ntx;
		ty = nty;
		return this;
	}

	public void transform(final float[] pVertices) {
		for (int i = 0; i + 1 < pVertices.length; i += 2) {
			final float x = pVertices[i], y = pVertices[i + 1];
			pVertices[i] = a * x + c * y + tx;
			pVertices[i + 1] = b * x + d * y + ty;
		}
	}
}
