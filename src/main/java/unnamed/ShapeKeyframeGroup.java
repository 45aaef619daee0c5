/*
 * Builds, for each mask in the given list, a path animation and an opacity animation and stores
 * them in two lists by the mask's index, so index i of data, pathKeyframes and opacityKeyframes
 * describes the same mask. An empty mask list gives empty lists.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.ArrayList;
import java.util.List;

public class ShapeKeyframeGroup {

    public final List<Mask> data;
    public final List<BaseKeyframeAnimation<ShapeData, Path>> pathKeyframes;
    public final List<BaseKeyframeAnimation<Integer, Integer>> opacityKeyframes;

    public ShapeKeyframeGroup(List<Mask> shapeData) {
        data = shapeData;
        pathKeyframes = new ArrayList<>(shapeData.size());
        opacityKeyframes = new ArrayList<>(shapeData.size());

        for (int i=0; i<shapeData.size(); i++) {
            pathKeyframes.add(shapeData.get(i).getMaskPath().createAnimation());
            opacityKeyframes.add(shapeData.get(i).getOpacity().createAnimation());
        }
    }
}
