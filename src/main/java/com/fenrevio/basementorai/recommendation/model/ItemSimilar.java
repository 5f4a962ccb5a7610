/*
 * Immutable pair of an item id and its similarity score, as returned in the list from
 * AIRecommendProductBuilder.recommend.
 */
package com.fenrevio.basementorai.recommendation.model;

/**
 * A similar item and its score.
 */
public class ItemSimilar {

    private final long itemId;
    private final float similarity;

    public ItemSimilar(long itemId, float similarity) {
        this.itemId = itemId;
        this.similarity = similarity;
    }

    public long getItemId() {
        return itemId;
    }

    public float getSimilarity() {
        return similarity;
    }
}
