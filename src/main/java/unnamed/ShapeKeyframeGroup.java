package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one path animation and one opacity animation per shape, so all three lists share the same
 * indices.
 */
public class ShapeKeyframeGroup {

    public final List<ShapeData> data;
    public final List<BaseKeyframeAnimation<ShapePathData, Path>> pathKeyframes;
    public final List<BaseKeyframeAnimation<Integer, Integer>> opacityKeyframes;

    public ShapeKeyframeGroup(List<ShapeData> shapeData) {
        data = shapeData;
        pathKeyframes = new ArrayList<>(shapeData.size());
        opacityKeyframes = new ArrayList<>(shapeData.size());

        // Entry i of pathKeyframes and opacityKeyframes belongs to data.get(i).
        for (int i=0; i<shapeData.size(); i++) {
            pathKeyframes.add(shapeData.get(i).path.createAnimation());
            opacityKeyframes.add(shapeData.get(i).opacity.createAnimation());
        }
    }
}
