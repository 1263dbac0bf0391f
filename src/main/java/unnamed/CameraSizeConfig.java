/*
 * Builds the picture and video size selectors once, from CameraView XML attributes, in the
 * constructor. For each kind, every attribute that is present appends one selector in a fixed
 * order: min and max width, min and max height, min and max area, aspect ratio, then the smallest
 * and biggest flags. The list is combined with CameraSizeSelectors.sequence, and an empty list
 * falls back to sortDescending. Both fields are assigned on every path, so the getters never
 * return null.
 */
package unnamed;

import android.content.res.TypedArray;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.R;
import com.otaliastudios.cameraview.size.AspectRatio;

import java.util.ArrayList;
import java.util.List;

public class CameraSizeConfig {

	@NonNull
	private CameraSizeSelector videoSizeSelector;
	@NonNull
	private CameraSizeSelector pictureSizeSelector;

	public CameraSizeConfig(@NonNull TypedArray attributes) {

		// Picture sizes.
		{
			// Capacity 3 is only an initial size; the list can grow to nine entries when every
			// attribute and both flags are set.
			List<CameraSizeSelector> selectors = new ArrayList<>(3);
			if (attributes.hasValue(R.styleable.CameraView_cameraPictureSizeMinWidth)) {
				// The hasValue check means an absent attribute adds no constraint, rather than a
				// bound of 0 taken from getInteger's default.
				selectors.add(CameraSizeSelectors.minWidth(attributes.getInteger(R.styleable.CameraView_cameraPictureSizeMinWidth, 0)));
			}
			if (attributes.hasValue(R.styleable.CameraView_cameraPictureSizeMaxWidth)) {
				selectors.add(CameraSizeSelectors.maxWidth(attributes.getInteger(R.styleable.CameraView_cameraPictureSizeMaxWidth, 0)));
			}
			if (attributes.hasValue(R.styleable.CameraView_cameraPictureSizeMinHeight)) {
				selectors.add(CameraSizeSelectors.minHeight(attributes.getInteger(R.styleable.CameraView_cameraPictureSizeMinHeight, 0)));
			}
			if (attributes.hasValue(R.styleable.CameraView_cameraPictureSizeMaxHeight)) {
				selectors.add(CameraSizeSelectors.maxHeight(attributes.getInteger(R.styleable.CameraView_cameraPictureSizeMaxHeight, 0)));
			}
			if (attributes.hasValue(R.styleable.CameraView_cameraPictureSizeMinArea)) {
				selectors.add(CameraSizeSelectors.minArea(attributes.getInteger(R.styleable.CameraView_cameraPictureSizeMinArea, 0)));
			}
			if (attributes.hasValue(R.styleable.CameraView_cameraPictureSizeMaxArea)) {
				selectors.add(CameraSizeSelectors.maxArea(attributes.getInteger(R.styleable.CameraView_cameraPictureSizeMaxArea, 0)));
			}
			if (attributes.hasValue(R.styleable.CameraView_cameraPictureSizeAspectRatio)) {
				// getString is only reached after hasValue, so a missing ratio is never parsed;
				// the parsed ratio is passed to scoreWithin with 0F as its second argument.
				selectors.add(CameraSizeSelectors.scoreWithin(AspectRatio.parse(attributes.getString(R.styleable.CameraView_cameraPictureSizeAspectRatio)), 0F));
			}
			// These flags default to false, so they only add a selector when set true; if both are
			// true, sortAscending is appended before sortDescending.
			if (attributes.getBoolean(R.styleable.CameraView_cameraPictureSizeSmallest, false)) {
				selectors.add(CameraSizeSelectors.sortAscending());
			}
			if (attributes.getBoolean(R.styleable.CameraView_cameraPictureSizeBiggest, false)) {
				selectors.add(CameraSizeSelectors.sortDescending());
			}

			// No attributes at all gives plain sortDescending, the default the getter documents.
			if (selectors.isEmpty()) {
				pictureSizeSelector = CameraSizeSelectors.sortDescending();
			} else {
				pictureSizeSelector = CameraSizeSelectors.sequence(selectors.toArray(new CameraSizeSelector[0]));
			}
		}
		// Video sizes.
		{
			// Mirrors the picture block with the same order and default but reads the video
			// attributes, so a change to one block usually belongs in the other as well.
			List<CameraSizeSelector> selectors = new ArrayList<>(3);
			if (attributes.hasValue(R.styleable.CameraView_cameraVideoSizeMinWidth)) {
				selectors.add(CameraSizeSelectors.minWidth(attributes.getInteger(R.styleable.CameraView_cameraVideoSizeMinWidth, 0)));
			}
			if (attributes.hasValue(R.styleable.CameraView_cameraVideoSizeMaxWidth)) {
				selectors.add(CameraSizeSelectors.maxWidth(attributes.getInteger(R.styleable.CameraView_cameraVideoSizeMaxWidth, 0)));
			}
			if (attributes.hasValue(R.styleable.CameraView_cameraVideoSizeMinHeight)) {
				selectors.add(CameraSizeSelectors.minHeight(attributes.getInteger(R.styleable.CameraView_cameraVideoSizeMinHeight, 0)));
			}
			if (attributes.hasValue(R.styleable.CameraView_cameraVideoSizeMaxHeight)) {
				selectors.add(CameraSizeSelectors.maxHeight(attributes.getInteger(R.styleable.CameraView_cameraVideoSizeMaxHeight, 0)));
			}
			if (attributes.hasValue(R.styleable.CameraView_cameraVideoSizeMinArea)) {
				selectors.add(CameraSizeSelectors.minArea(attributes.getInteger(R.styleable.CameraView_cameraVideoSizeMinArea, 0)));
			}
			if (attributes.hasValue(R.styleable.CameraView_cameraVideoSizeMaxArea)) {
				selectors.add(CameraSizeSelectors.maxArea(attributes.getInteger(R.styleable.CameraView_cameraVideoSizeMaxArea, 0)));
			}
			if (attributes.hasValue(R.styleable.CameraView_cameraVideoSizeAspectRatio)) {
				selectors.add(CameraSizeSelectors.scoreWithin(AspectRatio.parse(attributes.getString(R.styleable.CameraView_cameraVideoSizeAspectRatio)), 0F));
			}
			if (attributes.getBoolean(R.styleable.CameraView_cameraVideoSizeSmallest, false)) {
				selectors.add(CameraSizeSelectors.sortAscending());
			}
			if (attributes.getBoolean(R.styleable.CameraView_cameraVideoSizeBiggest, false)) {
				selectors.add(CameraSizeSelectors.sortDescending());
			}

			if (selectors.isEmpty()) {
				videoSizeSelector = CameraSizeSelectors.sortDescending();
			} else {
				videoSizeSelector = CameraSizeSelectors.sequence(selectors.toArray(new CameraSizeSelector[0]));
			}
		}
	}

	/**
	 * Gets the user set video size selector.
	 * It defaults to {@link CameraSizeSelectors#sortDescending()} if no value
	 * was set.
	 *
	 * @return a non-null video size selector
	 */
	@NonNull
	public CameraSizeSelector getVideoSizeSelector() {
		return videoSizeSelector;
	}

	/**
	 * Gets the user set picture size selector.
	 * It defaults to {@link CameraSizeSelectors#sortDescending()} if no value
	 * was set.
	 *
	 * @return a non-null picture size selector
	 */
	@NonNull
	public CameraSizeSelector getPictureSizeSelector() {
		return pictureSizeSelector;
	}
}
