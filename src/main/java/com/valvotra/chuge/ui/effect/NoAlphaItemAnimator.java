/*
 * The animate* calls only queue holders in the pending lists. runPendingAnimations then drains
 * them: removals finish at once, moves and changes go in batches to runnables, and additions wait
 * in waitingAdditions until their runnable fires. running holds rows whose slide is in progress.
 * isRunning is true while any of the six lists has an entry, and dispatchFinishedWhenDone reports
 * the end once all are empty.
 */
package com.valvotra.chuge.ui.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;

/**
 * Item animator without any fading: removed rows go at once, added rows appear in place once the
 * others have moved, moved and changed rows slide to their new place. A change shows the new row
 * straight away instead of cross-fading it with the old one.
 */
public class NoAlphaItemAnimator extends SimpleItemAnimator {
    private final ArrayList<ViewHolder> pendingRemovals = new ArrayList<>();
    private final ArrayList<ViewHolder> pendingAdditions = new ArrayList<>();
    private final ArrayList<Move> pendingMoves = new ArrayList<>();
    private final ArrayList<Move> pendingChanges = new ArrayList<>();
    /**
     * Each batch stays here until runAdditions or end empties it, so a delayed batch keeps
     * isRunning true.
     */
    private final ArrayList<ArrayList<ViewHolder>> waitingAdditions = new ArrayList<>();
    private final ArrayList<ViewHolder> running = new ArrayList<>();

    /** A row sliding from its old place; oldItem marks the outgoing holder of a change. */
    private static class Move {
        final ViewHolder holder;
        /**
         * change is true for both halves of a change; oldItem is true only for the outgoing
         * holder.
         */
        final boolean change, oldItem;

        Move(ViewHolder holder, boolean change, boolean oldItem) {
            this.holder = holder;
            this.change = change;
            this.oldItem = oldItem;
        }
    }

    @Override
    public boolean animateRemove(ViewHolder holder) {
        // Ending any earlier animation first keeps a holder from sitting in two lists. Returning
        // true requests a later runPendingAnimations.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(ViewHolder holder) {
        endAnimation(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        return offset(holder, fromX, fromY, toX, toY, pendingMoves, false);
    }

    @Override
    public boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // Re-binding the same holder is treated as a plain move.
        if (oldHolder == newHolder) return animateMove(oldHolder, fromX, fromY, toX, toY);
        endAnimation(oldHolder);
        // The old holder gets no offset. runMoves finishes it at once, so it disappears without
        // fading.
        pendingChanges.add(new Move(oldHolder, true, true));
        // change=true records the new holder even when its position is unchanged, so its change is
        // always dispatched.
        if (newHolder != null) offset(newHolder, fromX, fromY, toX, toY, pendingChanges, true);
        return true;
    }

    /** Puts the row back at its old place by translation; the slide takes the translation to 0. */
    private boolean offset(ViewHolder holder, int fromX, int fromY, int toX, int toY, ArrayList<Move> list, boolean change) {
        View view = holder.itemView;
        // Adding the current translation starts an interrupted row from where it is drawn.
        // Example: fromY 100 with translationY -20 gives 80; with toY 200 the translation becomes
        // -120, so the row appears at 80 and slides to 200.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        // This runs after the translation is read, because ending an animation resets the
        // translation to 0.
        endAnimation(holder);
        // An unmoved row finishes at once, and false tells the caller no pass is needed for it.
        if (!change && fromX == toX && fromY == toY) {
            dispatchMoveFinished(holder);
            return false;
        }
        view.setTranslationX(fromX - toX);
        view.setTranslationY(fromY - toY);
        list.add(new Move(holder, change, false));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // Removed rows are finished without any animation, so they vanish immediately.
        for (ViewHolder holder : pendingRemovals) dispatchRemoveFinished(holder);
        pendingRemovals.clear();
        // This must be computed before take() empties the lists.
        boolean moving = !pendingMoves.isEmpty() || !pendingChanges.isEmpty();
        if (!pendingMoves.isEmpty()) PendingAnimationRunner.create(this, take(pendingMoves)).run();
        if (!pendingChanges.isEmpty()) PendingAnimationStarter.create(this, take(pendingChanges)).run();
        if (!pendingAdditions.isEmpty()) {
            ArrayList<ViewHolder> additions = take(pendingAdditions);
            // The batch is registered before it runs, so end() can still finish its holders if the
            // runnable is delayed.
            waitingAdditions.add(additions);
            Runnable adder = PendingAnimationLauncher.create(this, additions);
            if (moving) {
                // The added rows appear only after the longer of the move and change durations.
                // The runnable is posted on the first added row, which the isEmpty check
                // guarantees exists.
                ViewCompat.postOnAnimationDelayed(additions.get(0).itemView, adder, Math.max(getMoveDuration(), getChangeDuration()));
            } else {
                adder.run();
            }
        }
        dispatchFinishedWhenDone();
    }

    private static <T> ArrayList<T> take(ArrayList<T> pending) {
        // Copying then clearing means animate* calls made while a batch runs go into a fresh
        // pending list.
        ArrayList<T> list = new ArrayList<>(pending);
        pending.clear();
        return list;
    }

    void runMoves(ArrayList<Move> moves) {
        for (Move move : moves) {
            // The outgoing half of a change is finished without sliding.
            if (move.oldItem) {
                dispatchChangeFinished(move.holder, true);
            } else {
                slide(move);
            }
        }
    }

    void runAdditions(ArrayList<ViewHolder> additions) {
        for (ViewHolder holder : additions) {
            // Start and finish are dispatched back to back, so added rows appear without
            // animation.
            dispatchAddStarting(holder);
            dispatchAddFinished(holder);
        }
        // If end() has already emptied this batch, the loop does nothing and only the cleanup
        // runs.
        additions.clear();
        waitingAdditions.remove(additions);
        dispatchFinishedWhenDone();
    }

    private void slide(final Move move) {
        final View view = move.holder.itemView;
        // The holder is added before the animation starts so isRunning stays true for its whole
        // slide.
        running.add(move.holder);
        if (move.change) dispatchChangeStarting(move.holder, false);
        else dispatchMoveStarting(move.holder);
        view.animate().translationX(0).translationY(0).setDuration(move.change ? getChangeDuration() : getMoveDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // A cancelled row snaps to its final place. Under Animator's contract the
                        // end callback follows a cancel, and end() relies on that to dispatch the
                        // finish.
                        view.setTranslationX(0);
                        view.setTranslationY(0);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Clearing the listener matters because view.animate() returns the view's
                        // shared animator, which would otherwise call this stale listener on a
                        // later animation.
                        view.animate().setListener(null);
                        running.remove(move.holder);
                        finish(move);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    private void finish(Move move) {
        if (move.change) dispatchChangeFinished(move.holder, move.oldItem);
        else dispatchMoveFinished(move.holder);
    }

    private void endPending(ArrayList<Move> list, ViewHolder holder) {
        // The loop runs backwards so remove(i) does not shift entries not yet visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            Move move = list.get(i);
            // A null holder matches every entry.
            if (holder == null || move.holder == holder) {
                move.holder.itemView.setTranslationX(0);
                move.holder.itemView.setTranslationY(0);
                list.remove(i);
                finish(move);
            }
        }
    }

    /** Ends the given holder's animations, or every animation when holder is null. */
    private void end(ViewHolder holder) {
        // The copy is needed because cancelling runs onAnimationEnd, which removes the holder from
        // running during the loop.
        for (ViewHolder h : new ArrayList<>(running)) if (holder == null || h == holder) h.itemView.animate().cancel();
        endPending(pendingMoves, holder);
        endPending(pendingChanges, holder);
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            if (holder == null || pendingRemovals.get(i) == holder) dispatchRemoveFinished(pendingRemovals.remove(i));
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            if (holder == null || pendingAdditions.get(i) == holder) dispatchAddFinished(pendingAdditions.remove(i));
        }
        // The copy lets an emptied batch be removed from waitingAdditions while the loop goes on.
        for (ArrayList<ViewHolder> additions : new ArrayList<>(waitingAdditions)) {
            for (int i = additions.size() - 1; i >= 0; i--) {
                if (holder == null || additions.get(i) == holder) dispatchAddFinished(additions.remove(i));
            }
            if (additions.isEmpty()) waitingAdditions.remove(additions);
        }
    }

    @Override
    public void endAnimation(ViewHolder holder) {
        end(holder);
        // The whole-animation finish is reported only if nothing else is left.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        end(null);
        // This always reports the finish, since end(null) has cleared every list.
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !pendingMoves.isEmpty()
                || !pendingChanges.isEmpty() || !waitingAdditions.isEmpty() || !running.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) dispatchAnimationsFinished();
    }
}
