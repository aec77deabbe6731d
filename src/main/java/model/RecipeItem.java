package model;

import java.util.ArrayList;

/** A recipe card of a list: picture (-1 for an own recipe's file), name, number, "in fridge / needed",
 *  time, fridge-share level and the ids of the ingredients missing from the fridge. */
public class RecipeItem {
    public Integer imageId;
    public String name;
    public Integer number;
    public String xy;
    public String time;
    public int level;
    public ArrayList<Integer> missingIds;
    public int starred;

    /**
     * starred is not a parameter, so a new item starts with it at 0; missingIds keeps the very
     * list passed in, so later changes to that list show here.
     */
    public RecipeItem(Integer imageId, String name, Integer number, String xy, String time, int level, ArrayList<Integer> missingIds) {
        this.imageId = imageId;
        this.name = name;
        this.number = number;
        this.xy = xy;
        this.time = time;
        this.level = level;
        this.missingIds = missingIds;
    }
}
