// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.property.ImageProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * Question whose options are images (images[i] is option i, options[i] its label)
 */
@Getter
public class ImageQuizItem extends TextQuizItem
{
	protected List<ArrayList<ImageProperty>> images = new ArrayList<>();
}
