/*
 * Two identical lookup tables, both filled once in the static initializer. Each is indexed by a
 * Difficulty ordinal and holds 1 for EASY, 2 for NORMAL and 3 for HARD. Any other Difficulty
 * constant keeps the default entry 0.
 */
package com.calrator.picturematch.about;

import com.calrator.picturematch.model.Difficulty;

public final class DifficultyOrdinals {
    public static final int[] $SwitchMap$com$calrator$picturematch$model$Difficulty = new int[Difficulty.values().length];
    /**
     * Assigned in the static block after the first table is filled.
     */
    public static final int[] $SwitchMap$com$calrator$picturematch$model$Difficulty$;

    static {
        $SwitchMap$com$calrator$picturematch$model$Difficulty[Difficulty.EASY.ordinal()] = 1;
        $SwitchMap$com$calrator$picturematch$model$Difficulty[Difficulty.NORMAL.ordinal()] = 2;
        $SwitchMap$com$calrator$picturematch$model$Difficulty[Difficulty.HARD.ordinal()] = 3;
        $SwitchMap$com$calrator$picturematch$model$Difficulty$ = new int[Difficulty.values().length];
        $SwitchMap$com$calrator$picturematch$model$Difficulty$[Difficulty.EASY.ordinal()] = 1;
        $SwitchMap$com$calrator$picturematch$model$Difficulty$[Difficulty.NORMAL.ordinal()] = 2;
        $SwitchMap$com$calrator$picturematch$model$Difficulty$[Difficulty.HARD.ordinal()] = 3;
    }
}
