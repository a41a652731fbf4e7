import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * ScriptParser: each "key,type,arg,value" line becomes its coloured text in the words of the current
 * language; lines that do not parse are left out.
 */
public class ScriptParserTest {
    @Test
    public void linesOfEachTypeAndBadOnes() {
        Strings.language = 1;
        Strings.reload();
        ScriptParser parser = new ScriptParser();
        parser.parse("Wolf,0,1500,10\nHerb,1,3,5\n\nbroken line\nStone,2,x,1\nOre,3,2,2\nFish,4,4,3\nSword,5,1,7\nBow,9,1,1\nAxe,x,1,1\n");
        assertEquals("c0Wolf kill 1.500  gets 10\n"
            + "c1Herb collect 3  gets 5\n"
            + "c2Stone talk to x  gets 1\n"
            + "c1Ore use 2  gets 2\n"
            + "c1Fish buy 4  gets 3\n"
            + "c2Sword go to 1  gets 7\n"
            + "Bow\n", parser.parsedText);
    }
}
