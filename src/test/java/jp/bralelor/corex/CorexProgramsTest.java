/*
 * Runs the version program and the sample command-line programs on copies of stored ontology and
 * model files, checking what they print to standard output. copy places a classpath resource in
 * the per-test temporary folder, and output swaps System.out for a UTF-8 buffer around one run and
 * returns the captured text.
 */
package jp.bralelor.corex;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import jp.bralelor.test.TestExportOWL;
import jp.bralelor.test.TestModelSax;
import jp.bralelor.test.TestOntologySax2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CorexProgramsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Files.copy without options refuses an existing target, so copying the same name twice in one
	 * test fails.
	 */
	private String copy(String name) throws Exception {
		File f = new File(tmp.getRoot(), name);
		try (InputStream in = getClass().getResourceAsStream("/corex/" + name)) {
			Files.copy(in, f.toPath());
		}
		return f.getPath();
	}

	private interface Program {
		void run() throws Exception;
	}

	private static String output(Program program) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The old stream is restored in finally, so a program that throws does not leave output
		// redirected.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			program.run();
		} finally {
			System.setOut(old);
		}
		return bytes.toString("UTF-8");
	}

	@Test
	public void versionProgramPrintsNameVersionAndRights() throws Exception {
		// The version program prints the name and version joined by a space, then the rights text,
		// each on its own line.
		String out = output(() -> HozoCoreX.main(new String[0]));
		assertEquals(HozoCoreX.VERSION_INFO_NAME + " " + HozoCoreX.VERSION_INFO_VERSION + System.lineSeparator()
				+ HozoCoreX.VERSION_INFO_RIGHTS + System.lineSeparator(), out);
		assertTrue(out.startsWith("HozoCore eXtended edition Version 1.1.9 alpha (2011/11/14)"));
	}

	@Test
	public void testProgramsRunOnTheirFiles() throws Exception {
		final String ont = copy("vehicle.xml");
		final String model = copy("bike-model.xml");

		String dump = output(() -> TestOntologySax2.main(new String[] {ont}));
		// The ontology dump shows vehicle with its p/o wheel slot and the bike instance beneath
		// it, and it counts two role holders.
		assertTrue(dump, dump.contains("  -vehicle\n    p/o \"wheel\":wheel\n    -(instance)bike\n"));
		assertTrue(dump, dump.contains("[Role Holder]:2\n"));

		String owl = output(() -> TestExportOWL.main(new String[] {ont}));
		// The OWL export names the slot's class by joining the concept and slot labels with '_'.
		assertTrue(owl, owl.contains("<owl:Class rdf:ID=\"vehicle_wheel\">"));

		String ins = output(() -> TestModelSax.main(new String[] {model}));
		// The model file yields two basic concept instances, one printed as its name followed by
		// its concept in angle brackets.
		assertTrue(ins, ins.contains("[BasicConceptInstance]:2"));
		assertTrue(ins, ins.contains("my bike <bike>"));
	}
}
