package com.sytavik.sytavik._ActivityMain;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.sytavik.sytavik.Application_Main;

import java.util.List;

/**
 * Scales and pans only its first child. Pinch, drag and double-tap keep the scale within 1× to
 * 10×, and a tracked button that grows large on screen switches the page.
 */
public class ZoomPanLayout extends FrameLayout
{
	static final String TAG = "ZoomPanLayout";

	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private final float minScale = 1f;
	private final float maxScale = 10f;

	private float scale = 1f;
	private float posX = 0f;
	private float posY = 0f;

	private float lastX, lastY;
	private boolean isPanning = false;
	private boolean hadPinch = false;
	private ValueAnimator animator;
	private final List<Seiten_Bearbeitung.ButtonZoom> list_View_Zoom_change_von_seite;

	public ZoomPanLayout(Context context)
	{
		this(context, null, null);
	}

	private long suppressPanUntil = 0;
	private static final long PAN_GRACE_MS = 180;

	/** Marge de tolérance pour un retour "magnétique" à 1× */
	private final float snapThreshold = 0.08f; // ~8%

	/** Durée des animations (zoom & retour) */
	private final long animDurationMs = 500;

	/** Facteur de zoom appliqué par un double-tap */
	private final float doubleTapZoom = 2f;

	@SuppressLint("ClickableViewAccessibility")
	public ZoomPanLayout(Context context, AttributeSet attrs, List<Seiten_Bearbeitung.ButtonZoom> list_View_Zoom_change_von_seite) {
		super(context, attrs);
		// --- on garde toujours le layout cliquable pour ne rien couper ---
		this.list_View_Zoom_change_von_seite = list_View_Zoom_change_von_seite;

		// Being clickable makes the inherited onTouchEvent return true on DOWN, so the rest of the
		// gesture still arrives here over empty space.
		setClickable(true);

		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				View content = getContent();
				if (content == null) return false;

				cancelAnim();

				float old = scale;
				float factor = detector.getScaleFactor();

				// Clamp scale
				float newScale = clamp(old * factor, minScale, maxScale);

				// Keep the pinch focal point stable
				float fx = detector.getFocusX();
				float fy = detector.getFocusY();

				// image coordinates under the focus before scaling (with current pivot @ (0,0))
				float ix = (fx - posX) / old;
				float iy = (fy - posY) / old;

				// Example: posX 0, scale going from 1 to 2, focus x 100. ix is 100, so posX
				// becomes 100 − 200 = −100 and the same content point stays under the fingers.
				scale = newScale;

				// keep same image coords under the focus after scaling
				posX = fx - ix * scale;
				posY = fy - iy * scale;

				applyTransform(false); // no clamp while pinching
				return true;
			}

			@Override public void onScaleEnd(ScaleGestureDetector detector) {
				// Petite période de grâce puis magnet vers 1×
				suppressPanUntil = SystemClock.uptimeMillis() + PAN_GRACE_MS;
				applyTransform(true);        // clamp propre
				maybeSnapBack();             // aimantation si proche du 1×
			}
		});


		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				View content = getContent();
				if (content == null) return false;

				cancelAnim();

				float fx = e.getX();
				float fy = e.getY();

				// Toggle: si proche de 1x -> zoom avant, sinon -> retour à 1x
				float targetScale = (Math.abs(scale - 1f) < 0.02f) ? doubleTapZoom : 1f;

				animateToScaleAt(targetScale, fx, fy);
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// DOWN falls through into the MOVE checks. Because lastX and lastY are set here,
				// dx and dy are 0 on DOWN, so the pan test cannot fire yet.
				lastX = ev.getX(); lastY = ev.getY();
				isPanning = false;
				// Si on touche un enfant "interactif" (slider, seekbar, etc.),
				// NE PAS intercepter non plus.
				View target = findTopChildUnder(this, (int) ev.getX(), (int) ev.getY());
				if (isSliderOrInteractive(target)) {
					// on ne capte pas: les slider recevront DOWN/MOVE/UP
					requestDisallowInterceptTouchEvent(true);
					// The disallow flag also reaches ancestors and stops calls to this method
					// until the gesture ends.
					return false;
				}
				// continue avec les mêmes vérifications que MOVE
			case MotionEvent.ACTION_MOVE:
				// Période de grâce juste après un pinch
				if (SystemClock.uptimeMillis() < suppressPanUntil) {
					lastX = ev.getX(); lastY = ev.getY();
					return super.onInterceptTouchEvent(ev);
				}
				if (scaleDetector.isInProgress()) return true; // pinch en cours: on intercepte

				float dx = Math.abs(ev.getX() - lastX);
				float dy = Math.abs(ev.getY() - lastY);

				// Movement under 6 px, or any movement at 1.01× or less, is not a pan. This lets
				// taps reach children and keeps an unzoomed page from being dragged.
				if ((dx > 6f || dy > 6f) && scale > 1.01f) {
					isPanning = true;
					return super.onInterceptTouchEvent(ev); // tu pourrais return true pour consommer
				}
				break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors must see every event, including ones consumed below, or they lose track
		// of pointers.
		gestureDetector.onTouchEvent(event);
		scaleDetector.onTouchEvent(event);

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				isPanning = false;
				hadPinch = false;
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// Deuxième doigt posé
				hadPinch = true;
				break;

			case MotionEvent.ACTION_MOVE:
				if (!scaleDetector.isInProgress()) {
					float dx = event.getX() - lastX;
					float dy = event.getY() - lastY;

					if (!isPanning && (Math.abs(dx) > 6f || Math.abs(dy) > 6f)) {
						isPanning = true; // décide que c'est un drag
					}
					if (isPanning) {
						posX += dx;
						posY += dy;
						applyTransform(true); // clamp pendant le pan
						lastX = event.getX();
						lastY = event.getY();
						return true; // on consomme le drag
					}
				}
				// Reached only when the move was not consumed as a pan.
				checkGroesse();
				break;

			case MotionEvent.ACTION_POINTER_UP:
				// On autorise une période de grâce pendant laquelle on ne pan pas.
				suppressPanUntil = SystemClock.uptimeMillis() + PAN_GRACE_MS;
				isPanning = false;

				// Recaler proprement le "lastX", "lastY" sur un pointer ENCORE posé, s'il y en a un.
				int up = event.getActionIndex();
				// With two fingers, the index that did not lift is kept. The next move is then
				// measured from a finger still down, so the content does not jump.
				int remainIndex = (up == 0) ? 1 : 0;
				if (remainIndex < event.getPointerCount()) {
					lastX = event.getX(remainIndex);
					lastY = event.getY(remainIndex);
				}
				checkGroesse();
				return true; // consommé

			case MotionEvent.ACTION_UP:
				// Ne déclencher le click que si AUCUN scale et AUCUN pan ont été actifs
				if (!isPanning && !hadPinch && !scaleDetector.isInProgress()) {
					performClick();
					return true;
				}
				// Fin de geste : éventuellement magnet / clamp
				maybeSnapBack();
				break;

			case MotionEvent.ACTION_CANCEL:
				maybeSnapBack();
				break;
		}

		// Reporting a running pan or pinch as handled keeps the rest of the gesture coming here.
		return isPanning || hadPinch || scaleDetector.isInProgress() || super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		// Si tu veux, ajoute ici un long-press/evenements d'a11y avancés
		return super.performClick();
	}
	// --------- Helpers ---------

	private View getContent() {
		// With no children, every gesture is ignored.
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	private void cancelAnim() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	/**
	 * Applique transform + clamp empêchant de sortir de l’écran.
	 */
	private void applyTransform(boolean clamp) {
		View v = getContent();
		if (v == null) return;

		// A top-left pivot makes the translation the on-screen position of the content's origin,
		// which the focal-point formulas rely on.
		v.setPivotX(0f);
		v.setPivotY(0f);

		if (clamp) {
			float contentWidth = v.getWidth() * scale;
			float contentHeight = v.getHeight() * scale;
			float vw = getWidth();
			float vh = getHeight();

			float minX, maxX, minY, maxY;
			// Content narrower than the view is centred. Wider content may only move so that no
			// gap shows at either edge. Example: view 1000 and child 1000 at 2× allow posX from
			// −1000 to 0.
			if (contentWidth <= vw) { minX = maxX = (vw - contentWidth) / 2f; }
			else { maxX = 0f; minX = vw - contentWidth; }

			if (contentHeight <= vh) { minY = maxY = (vh - contentHeight) / 2f; }
			else { maxY = 0f; minY = vh - contentHeight; }

			posX = clamp(posX, minX, maxX);
			posY = clamp(posY, minY, maxY);
		}

		v.setScaleX(scale);
		v.setScaleY(scale);
		v.setTranslationX(posX);
		v.setTranslationY(posY);
	}

	/**
	 * Zoome vers un scale cible en gardant le point (fx, fy) fixe à l’écran.
	 */
	private void animateToScaleAt(float targetScale, float fx, float fy) {
		View v = getContent();
		if (v == null) return;

		// Valeurs de départ (avec pivot 0,0)
		final float startScale = this.scale;
		final float startX = this.posX;
		final float startY = this.posY;

		// Clamp au bornes min/max
		final float endScale = clamp(targetScale, minScale, maxScale);

		// Position cible pour garder (fx,fy) fixe :
		// endPos = f - (f - startPos) / startScale * endScale
		final float endX = fx - (fx - startX) / startScale * endScale;
		final float endY = fy - (fy - startY) / startScale * endScale;


		// Si on atterrit à 1×, centre le layout (optionnel)
		final float centeredX;
		final float centeredY;
		// Landing at 1× aims at 0,0 instead of the focal position; the per-frame clamp then
		// centres content smaller than the view.
		if (Math.abs(endScale - 1f) < 0.0001f) {
			centeredX = 0f;
			centeredY = 0f;
		} else {
			centeredX = endX;
			centeredY = endY;
		}

		cancelAnim();
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(animDurationMs);
		// Every frame is clamped, so the path bends at the edges and the end point is reached only
		// if it lies within bounds.
		animator.addUpdateListener(animation -> {
			float fraction = (float) animation.getAnimatedValue();

			scale = lerp(startScale, endScale, fraction);
			posX  = lerp(startX,     centeredX, fraction);
			posY  = lerp(startY,     centeredY, fraction);

			applyTransform(true); // clamp pendant l’anim
		});
		animator.start();
	}

	/**
	 * Si le zoom est proche de 1x, on aimante vers exactement 1x (et on clamp à 0,0).
	 */
	private void maybeSnapBack() {
		// Any zoom up to 1.08× returns to 1×. This also runs at exactly 1× and restarts the
		// animation.
		if (scale <= 1f + snapThreshold) {
			// Anime vers 1× (centré)
			animateToScaleAt(1f, getWidth() / 2f, getHeight() / 2f);
		}
	}

	private static float clamp(float val, float min, float max) {
		return Math.max(min, Math.min(val, max));
	}

	private static float lerp(float a, float b, float t) {
		return a + (b - a) * t;
	}

	public void checkGroesse() {
		// Appelle ceci quand tu sais que ton viewport a bougé (pan/zoom/scroll)
		if (list_View_Zoom_change_von_seite == null) return;
		for (Seiten_Bearbeitung.ButtonZoom item_View_Zoom_change_von_seite : list_View_Zoom_change_von_seite) {
			// Every listed button over the threshold resets the zoom and switches the page, in
			// list order if several qualify.
			if (fillsScreenAbove(item_View_Zoom_change_von_seite.button)) {
				Application_Main.Logger.info("ZoomPanLayoutSeitewechseln durch Zoom");
				this.animateToScaleAt(1f, getWidth() / 2f, getHeight() / 2f);
				item_View_Zoom_change_von_seite.activity_main.changeSiteButton(item_View_Zoom_change_von_seite.seite);
			}
		}
	}
	/**
	 * True when the view's visible part covers at least 20% of the display; a view that is not
	 * visible gives false. Example: 1080×1920 needs 414,720 visible pixels.
	 */
	private boolean fillsScreenAbove(View view) {

		Rect visibleRect = new Rect();
		if (!view.getGlobalVisibleRect(visibleRect))
			return false;

		int Flaeche = visibleRect.width() * visibleRect.height();

		DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		int screenArea = widthPixels * heightPixels;

		float ratio = (float) Flaeche / (float) screenArea;
		return ratio >= 0.20f;
	}

	/** Retourne true si le view est un composant "interactif" qui doit
	 * recevoir ses touchers directement (slider, seekbar...). */
	private boolean isSliderOrInteractive(View v) {
		if (v == null) return false;
		if (v instanceof SeekBar) return true;
		String cn = v.getClass().getName();
		// Material Slider / RangeSlider (évite dépendance compile-time)
		if (cn.equals("com.google.android.material.slider.Slider")) return true;
		if (cn.equals("com.google.android.material.slider.RangeSlider")) return true;
		// Any clickable or focusable child also keeps its touches, so a drag starting on a button
		// is never intercepted.
		if (v.isClickable() || v.isLongClickable() || v.isFocusable()) return true;
		return false;
	}

	/** Product of the scale factors of the view and its ancestors. */
	private static float onScreenScale(View v, boolean horizontal) {
		float s = 1f;
		for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
			s *= horizontal ? ((View) p).getScaleX() : ((View) p).getScaleY();
		}
		return s;
	}

	/** Trouve la vue feuille la plus profonde sous (x,y) dans ce layout. */
	private View findTopChildUnder(View parent, int rx, int ry) {
		if (!(parent instanceof ViewGroup)) return parent;
		ViewGroup vg = (ViewGroup) parent;
		// Scans from the last child, which is drawn on top. Returns null when the point hits no
		// visible child.
		for (int i = vg.getChildCount() - 1; i >= 0; i--) {
			View c = vg.getChildAt(i);
			if (c.getVisibility() != VISIBLE) continue;
			int[] loc = new int[2];
			c.getLocationOnScreen(loc);
			int[] parentLoc = new int[2];
			parent.getLocationOnScreen(parentLoc);

			// The point is moved into screen coordinates for the test, then into the child's frame
			// for the recursion.
			int cx = parentLoc[0] + rx;
			int cy = parentLoc[1] + ry;
			if (cx >= loc[0] && cx < loc[0] + c.getWidth() * onScreenScale(c, true)
					&& cy >= loc[1] && cy < loc[1] + c.getHeight() * onScreenScale(c, false)) {
				int rx2 = cx - loc[0];
				int ry2 = cy - loc[1];
				if (c instanceof ViewGroup) {
					View deep = findTopChildUnder(c, rx2, ry2);
					if (deep != null) return deep;
				}
				return c;
			}
		}
		return null;
	}
}
