/*
 * Builds an item-to-item product recommender with Mahout and serves it as one shared, lazily
 * created instance. configure loads a preference file into a FileDataModel and scores item pairs
 * by log-likelihood similarity. It must run before recommend. recommend asks for the items most
 * similar to one product and converts each to an ItemSimilar holding the item id and similarity
 * value.
 */
package com.fenrevio.basementorai.recommendation;

import com.fenrevio.basementorai.recommendation.model.ItemSimilar;
import com.fenrevio.basementorexceptions.exceptions.impl.invaliddata.ExceptionInvalidData;
import com.fenrevio.basementorexceptions.exceptions.impl.ioexception.ExceptionIO;
import com.fenrevio.basementorlogger.TLogger;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.mahout.cf.taste.common.TasteException;
import org.apache.mahout.cf.taste.impl.model.file.FileDataModel;
import org.apache.mahout.cf.taste.impl.recommender.GenericItemBasedRecommender;
import org.apache.mahout.cf.taste.impl.similarity.LogLikelihoodSimilarity;
import org.apache.mahout.cf.taste.similarity.ItemSimilarity;

public class AIRecommendProductBuilder {

    private static AIRecommendProductBuilder instance;
    private GenericItemBasedRecommender recommender;

    private AIRecommendProductBuilder() {
    }

    /**
     * Lazy creation without locking; concurrent first calls could each create an instance.
     */
    public static AIRecommendProductBuilder getInstance() {
        if (instance == null) {
            instance = new AIRecommendProductBuilder();
        }
        return instance;
    }

    /**
     * Each call replaces the recommender; if loading fails, the previous one is kept and the
     * IOException is logged and wrapped in ExceptionIO.
     */
    public void configure(File csvFile) throws ExceptionIO {
        try {
            final FileDataModel model = new FileDataModel(csvFile);
            final ItemSimilarity similarity = new LogLikelihoodSimilarity(model);
            recommender = new GenericItemBasedRecommender(model, similarity);
        } catch (IOException ex) {
            TLogger.get(getClass()).error(ex);
            throw new ExceptionIO(ex);
        }
    }

    public boolean isConfigured() {
        return recommender != null;
    }

    /**
     * Returns at most howMany items, in the order Mahout ranks them, with no local sorting.
     */
    public List<ItemSimilar> recommend(Long idProduct, int howMany) throws ExceptionInvalidData {
        try {
            if (recommender == null) {
                // This exception is not a TasteException, so it leaves the method directly instead
                // of being caught below.
                throw new ExceptionInvalidData("E.ERP.1996.001");
            }
            List<ItemSimilar> ret = new LinkedList<>();
            recommender
                    .mostSimilarItems(idProduct, howMany)
                    .forEach(item -> {
                        ret.add(new ItemSimilar(item.getItemID(), item.getValue()));
                    });
            return ret;
        } catch (TasteException ex) {
            TLogger.get(getClass()).error(ex);
            throw new ExceptionInvalidData("E.ERP.1996.002", ex.getMessage(), ex);
        }
    }

}
