/*
 * Adds margins and gravity to the width and height in ChildSpecs.Params. Containers read these
 * through measureChild.
 */
package app.math.view.layout;

import android.view.Gravity;

/**
 * Layout params of a box inside a container: size, margins and gravity.
 */
public class BoxLayout {

    public static class Params extends ChildSpecs.Params {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        /**
         * NO_GRAVITY makes GravityUtils.apply keep the container's top left corner.
         */
        public int gravity = Gravity.NO_GRAVITY;

        public Params(int width, int height) {
            super(width, height);
        }

        /**
         * Margins and gravity are copied only from another BoxLayout.Params. A plain
         * ChildSpecs.Params leaves all margins 0 and gravity NO_GRAVITY.
         */
        public Params(ChildSpecs.Params source) {
            super(source);
            if (source instanceof Params) {
                Params p = (Params) source;
                leftMargin = p.leftMargin;
                topMargin = p.topMargin;
                rightMargin = p.rightMargin;
                bottomMargin = p.bottomMargin;
                gravity = p.gravity;
            }
        }
    }
}
