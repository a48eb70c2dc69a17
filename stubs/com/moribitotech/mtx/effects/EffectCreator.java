// Replacement for the MTX framework class of the same name: only the members this project calls.
package com.moribitotech.mtx.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Scale and shake effects built from scene2d actions. Every effect ends, so callers can wait for
 * getActions().size == 0. When removeActor is true, the actor is removed from group at the end.
 */
public class EffectCreator {

	/**
	 * Scales to (scaleX, scaleY) over duration.
	 */
	public static void create_SC(Actor actor, float scaleX, float scaleY, float duration, Group group, boolean removeActor) {
		add(actor, Actions.scaleTo(scaleX, scaleY, duration), group, removeActor);
	}

	/**
	 * A button press: scales up to (scaleX, scaleY), then back to 1, each over duration.
	 */
	public static void create_SC_BTN(Actor actor, float scaleX, float scaleY, float duration, Group group, boolean removeActor) {
		add(actor, Actions.sequence(Actions.scaleTo(scaleX, scaleY, duration), Actions.scaleTo(1, 1, duration)), group,
				removeActor);
	}

	/**
	 * Scales to (scaleX, scaleY) while shaking by angle and returning to originalAngle.
	 */
	public static void create_SC_SHK(Actor actor, float scaleX, float scaleY, float angle, float originalAngle,
			float duration, Group group, boolean removeActor) {
		add(actor, Actions.parallel(Actions.scaleTo(scaleX, scaleY, duration), shake(angle, originalAngle, duration)),
				group, removeActor);
	}

	/**
	 * The shake of create_SC_SHK, then back to scale 1 over duration.
	 */
	public static void create_SC_SHK_BTN(Actor actor, float scaleX, float scaleY, float angle, float originalAngle,
			float duration, Group group, boolean removeActor) {
		add(actor, Actions.sequence(
				Actions.parallel(Actions.scaleTo(scaleX, scaleY, duration), shake(angle, originalAngle, duration)),
				Actions.scaleTo(1, 1, duration)), group, removeActor);
	}

	private static Action shake(float angle, float originalAngle, float duration) {
		float step = duration / 3;
		return Actions.sequence(Actions.rotateTo(angle, step), Actions.rotateTo(-angle, step),
				Actions.rotateTo(originalAngle, step));
	}

	private static void add(final Actor actor, Action action, final Group group, boolean removeActor) {
		if (removeActor) {
			action = Actions.sequence(action, Actions.run(new Runnable() {
				@Override
				public void run() {
					group.removeActor(actor);
				}
			}));
		}
		actor.addAction(action);
	}
}
