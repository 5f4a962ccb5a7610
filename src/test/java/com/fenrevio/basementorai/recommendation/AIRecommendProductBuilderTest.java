/*
 * Tests the recommender singleton through three states: unconfigured, loaded from a user,item CSV,
 * and after a failed reload.
 */
package com.fenrevio.basementorai.recommendation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrevio.basementorexceptions.exceptions.impl.invaliddata.ExceptionInvalidData;
import com.fenrevio.basementorexceptions.exceptions.impl.ioexception.ExceptionIO;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AIRecommendProductBuilderTest {

    @Test
    void recommendsSimilarItems(@TempDir Path dir) throws Exception {
        AIRecommendProductBuilder builder = AIRecommendProductBuilder.getInstance();
        assertEquals("E.ERP.1996.001",
                assertThrows(ExceptionInvalidData.class, () -> builder.recommend(101L, 2)).getMessage());

        // Item 101 shares users with 102 (users 1 and 2), 103 (users 2 and 3) and 105 (user 6),
        // while 104 shares none, so 104 must never be returned.
        File csv = Files.writeString(dir.resolve("prefs.csv"),
                "1,101\n1,102\n2,101\n2,102\n2,103\n3,101\n3,103\n4,104\n5,104\n6,101\n6,105\n").toFile();
        builder.configure(csv);
        // With a limit of 2, only two of the three neighbours come back.
        assertEquals(2, builder.recommend(101L, 2).size());
        assertTrue(builder.recommend(101L, 5).stream().noneMatch(item -> item.getItemId() == 104));

        // A missing file throws ExceptionIO, yet the earlier data stays, so 101 still gets its
        // three neighbours.
        assertThrows(ExceptionIO.class, () -> builder.configure(dir.resolve("missing.csv").toFile()));
        assertEquals(3, builder.recommend(101L, 5).size());
        // An item id absent from the data fails with a message starting E.ERP.1996.002.
        assertTrue(assertThrows(ExceptionInvalidData.class, () -> builder.recommend(999L, 2))
                .getMessage().startsWith("E.ERP.1996.002"));
    }
}
