package com.tool.calculator.casio.fx991.es.plus.conversion;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RemoveElementDecompilerCheckerTest {

    @Test
    public void keepsTheGenuineAppsListAndCutsARepackagedOne() {
        List<Integer> genuine = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5));
        new RemoveElementDecompilerChecker<>("com.tool.calculator.casio.fx991.es.plus", genuine).removeRandomTail();
        assertEquals(5, new RemoveElementDecompilerChecker<>("com.tool.calculator.casio.fx991.es.plus", genuine).check().size());

        List<Integer> copy = new ArrayList<>(genuine);
        assertEquals(Arrays.asList(1, 2, 3), new RemoveElementDecompilerChecker<>("com.other.copy", copy).check());
    }
}
