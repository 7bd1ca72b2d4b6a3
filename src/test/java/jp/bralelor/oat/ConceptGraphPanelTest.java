/*
 * Renders the concept graph of "mouse group" from the shared GUI test ontology into a PNG in a
 * temporary folder. It then checks the returned file name, the image size and that enough pixels
 * differ from the background colour.
 */
package jp.bralelor.oat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.bralelor.core.Concept;
import jp.bralelor.corex.HZOntology;

public class ConceptGraphPanelTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void outPutImageWritesTheConceptGraphAsPng() throws Exception {
		HZOntology ont = GuiTestUtil.loadOntology();
		Concept concept = ont.findWholeConceptByLabel("mouse group");
		File dir = tmp.newFolder();

		// The image is written into dir, named after the concept's label with a .png extension.
		File png = new ConceptGraphPanel(true, false).outPutImage(concept, dir);

		assertEquals(new File(dir, "mouse group.png"), png);
		BufferedImage image = ImageIO.read(png);
		// the concept box, its slot "member : mouse" and, open below it, the slot "part" that mouse
		// inherits: wider and taller than one label
		assertTrue(image.getWidth() > 300 && image.getHeight() > 100);
		int drawn = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				// The top-left pixel is taken as the background, and every pixel of a different
				// colour counts as drawn.
				if (image.getRGB(x, y) != image.getRGB(0, 0)) {
					drawn++;
				}
			}
		}
		// More than 1000 differing pixels rules out an image that is blank apart from a few marks.
		assertTrue(drawn > 1000);
	}
}
