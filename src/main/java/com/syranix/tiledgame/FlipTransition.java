package com.syranix.tiledgame;

import com.badlogic.gdx.c.c;
import com.badlogic.gdx.h.a.a.a;
import com.badlogic.gdx.h.a.a_2;
import com.badlogic.gdx.h.a.b.j;
import com.badlogic.gdx.h.a.b.k;

public class FlipTransition extends j {

	private k frontActor, backActor;
	private float delay;
	private c listener;
	Callback callback;
	
	/**
	 * frontActor and backActor keep their roles. frontFirst only decides which one is added first.
	 */
	public FlipTransition(k back, k front, boolean frontFirst) {
		super();
		
		this.frontActor = front;
		this.backActor = back;
		
		front.a(false);
		delay = 2.0f;
		
		k oldFront = front;
		
		if(!frontFirst) {
			front = back;
			back = oldFront;
		}
		
		b(front);
		b(back);
	}
	
	private void notifyListener() {
		if(!GlobalFlag.getInstance().getFlag() && listener != null) {
			listener.a();
		}
	}
	
	public void resetFront() {
		frontActor.a(a.a());
	}
	
	/**
	 * The listener is notified before the blink is queued. The callback step is appended only if a
	 * callback is set when flip runs.
	 */
	public void flip() {
		a_2 flip = new BlinkAction(0.1f, delay);
		
		notifyListener();
		
		if(callback != null) {
			flip = a.a(flip,
								new FlipCallbackAction(this));
		}
		
		frontActor.a(flip);
	}
	
	public void setListener(c listener) {
		this.listener = listener;
	}
	
	public void setCallback(Callback callback) {
		this.callback = callback;
	}
	
	public void setDelay(float delay) {
		this.delay = delay;
	}
}
