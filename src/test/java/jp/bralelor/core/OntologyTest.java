/*
 * Tests Ontology loading and saving. The SAX, DOM and HZ loaders must read the same content from
 * one fixture, and object ids must be unique for graphic lookups. Role concept and role holder
 * hierarchies and extended upper chains must resolve. A save must load back to the same summary,
 * in the default encoding and in Shift_JIS, and bad file names or malformed input must raise
 * exceptions. The static summary helper renders glossaries, concepts, nested slots, role holders
 * and relation concepts as text lines, which tests compare whole or search line by line.
 */
package jp.bralelor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.bralelor.core.util.GraphicObject;
import jp.bralelor.core.util.InvalidValueException;
import jp.bralelor.corex.OntologyFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OntologyTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Copies the fixture only when it is absent, so a test may call this more than once;
     * Files.copy without a replace option would otherwise throw FileAlreadyExistsException.
     */
    private File source() throws Exception {
        File f = new File(tmp.getRoot(), "ontology.xml");
        if (!f.exists()) {
            Files.copy(getClass().getResourceAsStream("/core/ontology.xml"), f.toPath());
        }
        return f;
    }

    /**
     * Copies unconditionally, so it can be called only once per test before
     * FileAlreadyExistsException is thrown.
     */
    private Ontology hierarchies() throws Exception {
        File f = new File(tmp.getRoot(), "hierarchies.xml");
        Files.copy(getClass().getResourceAsStream("/core/hierarchies.xml"), f.toPath());
        return load(f, Ontology.SAX_PARSER);
    }

    /**
     * The ontology reads from its own source path, and parser selects SAX_PARSER or DOM_PARSER.
     */
    private static Ontology load(File f, int parser) {
        Ontology ont = new Ontology();
        ont.setSource(f.getPath());
        ont.load(parser);
        return ont;
    }

    /**
     * Returns "" when there is no graphic object or it sits at the zero point, otherwise "
     * pos=x,y" with integer coordinates. The vehicle$wheel slot yields " pos=300,40".
     */
    private static String pos(HozoOntologyObject o) {
        GraphicObject g = o.getGraphicObject();
        return g == null || g.isZeroPoint() ? "" : " pos=" + g.getPositionXByInteger() + "," + g.getPositionYByInteger();
    }

    /**
     * Joins labels with commas inside brackets: an empty list gives "[]" and three concepts give
     * "[f,g,h]".
     */
    private static String labels(List<? extends Concept> list) {
        StringBuilder sb = new StringBuilder();
        for (Concept c : list) {
            sb.append(sb.length() == 0 ? "" : ",").append(c.getLabel());
        }
        return "[" + sb + "]";
    }

    /** name, then each body as name:condition/body/user use */
    private static String axiom(Axiom ax) {
        String s = ax.getAxiomName();
        for (AxiomBody b : ax.getAxiomBodyList()) {
            // A body named b1 with condition c, body b and user use u appends " b1:c/b/u", which
            // is how "ax1 b1:c/b/u b2:e/d/f" is formed.
            s += " " + b.getAxiomBodyName() + ":" + b.getCondition() + "/" + b.getBody() + "/" + b.getUserUse();
        }
        return s;
    }

    /**
     * Writes one line per slot, then recurses into its sub-slots with two more spaces of indent,
     * so nesting shows as indentation. When getConstraintConcept returns null only the label text
     * is printed, as for driver's "person | robot"; parent is the inherited slot's path or "-".
     */
    private static void slots(StringBuilder sb, List<Slot> slots, String indent) {
        for (Slot s : slots) {
            Concept cc = s.getConstraintConcept();
            sb.append(indent).append(s.getLabel()).append(" ").append(s.getSlotKind()).append(" role=")
                    .append(s.getRoleName()).append(" rh=").append(s.getRoleHolderName()).append(" cc=")
                    .append(s.getConstraintConceptLabel()).append(cc == null ? "" : ":" + cc.getClass().getSimpleName())
                    .append(" num=").append(s.getSlotCardinality()).append(" value=").append(s.getConstraintValue())
                    .append(" parent=").append(s.isInheritedSlot() ? s.getInheritedSlot().getSlotPathLabel() : "-")
                    .append(" def=").append(s.getDescription()).append(pos(s)).append("\n");
            slots(sb, s.getSlotList(), indent + "  ");
        }
    }

    /** Everything both loaders read: concepts, is-a, slots, role holders, glossaries, axioms, positions. */
    static String summary(Ontology ont) {
        StringBuilder sb = new StringBuilder();
        for (Glossary g : ont.getGlossaries()) {
            sb.append("glossary ").append(g.getName()).append("|").append(g.getUrl()).append("|")
                    .append(g.getLanguage()).append("|").append(g.isEnable()).append("\n");
        }
        for (Concept c : ont.getConceptList()) {
            // isa prints "-" when there is no upper concept, as for robot and ride.
            Concept up = c.getUpperConcept();
            sb.append(c.getType()).append(" ").append(c.getLabel()).append(" isa=").append(up == null ? "-" : up.getLabel())
                    .append(" weak=").append(labels(c.getExtendedUpperConcepts())).append(" unique=").append(c.isUnique())
                    .append(" def=").append(c.getDescription()).append(" axiom=")
                    .append(c.hasAxiom() ? c.getAxiom().getAxiomName() : "-").append(pos(c));
            for (Term t : c.getTerms()) {
                sb.append(" term=").append(t.getLabel()).append("/").append(t.getName());
            }
            sb.append("\n");
            slots(sb, c.getSlotList(), "  ");
        }
        // The result of getConcepts(RoleHolder.CONCEPT_TYPE) is cast, so that type must return
        // only RoleHolder objects.
        for (Concept rh : ont.getConcepts(RoleHolder.CONCEPT_TYPE)) {
            sb.append("role holder ").append(((RoleHolder) rh).getRoleHolderLabel()).append("\n");
        }
        // Each relation line lists its slot relations as relation slot path -> referenced slot
        // path, e.g. "vehicle$driver->ride$rider".
        for (RConceptRelation r : ont.getRelationConceptRelations()) {
            sb.append("relation ").append(r.getRelationConcept().getLabel()).append(pos(r));
            for (RSlotRelation rs : r.getSlotRelationList()) {
                sb.append(" ").append(rs.getRelationSlot().getSlotPathLabel()).append("->")
                        .append(rs.getReferenceRelationSlot().getSlotPathLabel());
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    @Test
    public void saxAndDomLoadTheSameOntology() throws Exception {
        File f = source();
        Ontology ont = new Ontology();
        ont.setSource(f.getPath());
        // The no-argument load is the reference; SAX and DOM summaries must equal it exactly, so a
        // field that any loader skips shows up as a mismatch.
        ont.load();
        String sax = summary(ont);
        assertEquals(sax, summary(load(f, Ontology.SAX_PARSER)));
        Ontology dom = load(f, Ontology.DOM_PARSER);
        assertEquals(sax, summary(dom));
        // The DOM loader must read the header fields: label from the file name, then id, version
        // and update date.
        assertEquals("ontology.xml core-1 3 1360800000000",
                dom.getLabel() + " " + dom.getId() + " " + dom.getVersion() + " " + dom.getUpdateDate());
        // Lines are checked with contains because the summary covers every concept; shortened
        // lines such as the bicycle one match as prefixes of longer lines. "%" separates a nested
        // slot from its parent in paths like vehicle$wheel%tire.
        for (String line : new String[] {
                "glossary ja|http://x/ja|ja|true",
                "2 vehicle isa=Any weak=[] unique=false def=moves axiom=ax1 pos=100,200 term=乗り物/ja",
                "  wheel p/o role=wheel rh=vehicle wheel cc=wheel:WholeConcept num=2.. value= parent=- def= pos=300,40",
                "    tire p/o role=tire rh= cc=tire:WholeConcept num=1 value= parent=- def= pos=500,60",
                "  driver a/o role=driver rh= cc=person | robot num=0..1",
                "  speed a/o role=speed rh= cc=integer:IntegerValueConcept num=1 value=100",
                "2 bicycle isa=vehicle weak=[] unique=true",
                "  wheel p/o role=bicycle wheel rh= cc=wheel:WholeConcept num=2 value= parent=vehicle$wheel",
                "    tire p/o role=tire rh= cc=tire:WholeConcept num=1 value= parent=vehicle$wheel%tire",
                "  owner a/o role=owner rh= cc=vehicle wheel:RoleHolder",
                "2 robot isa=- weak=[machine]", "3 ride isa=-", "role holder vehicle wheel[RH]",
                "relation ride pos=7,8 vehicle$driver->ride$rider vehicle$wheel->ride$ridden" }) {
            assertTrue(line, sax.contains(line));
        }
        // every axiom body keeps its name and texts, also through the HZ loader
        Ontology hz = OntologyFactory.createHZOntology(f.getPath(), Ontology.SAX_PARSER);
        for (Ontology o : new Ontology[] {ont, dom, hz}) {
            assertEquals("ax1 b1:c/b/u b2:e/d/f", axiom(o.findWholeConceptByLabel("vehicle").getAxiom()));
        }
    }

    @Test
    public void graphicsAreKeyedByIdsUniqueOverConceptsSlotsAndRelations() throws Exception {
        // Adding each id to a set fails on a repeat, and the repeated id becomes the assertion
        // message.
        Ontology ont = load(source(), Ontology.SAX_PARSER);
        Set<String> ids = new HashSet<String>();
        for (HozoOntologyObject o : ont.getAllOntologyObjects()) {
            assertTrue(o.getId(), ids.add(o.getId()));
        }
        // The first partial concept structure's id must differ from every concept, slot and
        // relation id, and it carries its own position.
        assertTrue(ids.add(ont.getPartialConceptStructures().get(0).getId()));
        assertEquals(" pos=30,40", pos(ont.getPartialConceptStructures().get(0)));
        assertEquals(" pos=300,40", pos(ont.findSlotByLabel("vehicle$wheel")));
        // a position at the zero point is not registered
        assertNull(load(source(), Ontology.DOM_PARSER).findSlotByLabel("vehicle$speed").getGraphicObject());
    }

    @Test
    public void lowerRoleConceptsAreTheRolesOfInheritingSlots() throws Exception {
        Ontology ont = load(source(), Ontology.SAX_PARSER);
        // bicycle wheel is the role of a slot that inherits vehicle$wheel directly; racing wheel
        // appears only in the transitive list, and racer$wheel's role has no lower roles.
        RoleConcept wheel = ont.findSlotByLabel("vehicle$wheel").getRoleConcept();
        assertEquals("[bicycle wheel]", labels(wheel.getLowerConcepts()));
        assertEquals("[bicycle wheel,racing wheel]", labels(wheel.getAllLowerConcepts()));
        assertEquals("[tire]", labels(ont.findSlotByLabel("vehicle$wheel%tire").getRoleConcept().getLowerConcepts()));
        assertEquals("[]", labels(ont.findSlotByLabel("racer$wheel").getRoleConcept().getLowerConcepts()));
    }

    @Test
    public void roleHoldersResolveThroughMutualConstraintsAndDeepHierarchies() throws Exception {
        Ontology ont = hierarchies();
        // p$x and q$y are constrained by each other's role holder: there is no basic concept
        assertNull(ont.findSlotByLabel("p$x").getRoleHolder().getBasicConcept());
        // getAllLowerRoleHolderList collects role holders at every depth below a$w's role holder,
        // giving w2, w3 and w4.
        assertEquals("[w2,w3,w4]", labels(ont.findSlotByLabel("a$w").getRoleHolder().getAllLowerRoleHolderList()));
    }

    @Test
    public void extendedUpperConceptsFollowTheWholeChain() throws Exception {
        // e ext f, f ext g, g ext h
        assertEquals("[f,g,h]", labels(hierarchies().findWholeConceptByLabel("e").getAllExtendedUpperConcepts()));
    }

    @Test
    public void savedOntologyLoadsBackTheSame() throws Exception {
        // save writes to the new source path, and reloading that file must give the original
        // summary.
        Ontology ont = load(source(), Ontology.SAX_PARSER);
        String before = summary(ont);
        File out = new File(tmp.getRoot(), "saved.xml");
        ont.setSource(out.getPath());

        ont.save();
        String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        // The saved text must contain neither "ont_id" nor a POS element at 0,0, so zero positions
        // are left out on write.
        assertFalse(text, text.contains("ont_id") || text.contains("<POS x=\"0\" y=\"0\"/>"));
        Ontology back = load(out, Ontology.SAX_PARSER);
        assertEquals(before, summary(back));
        // Partial structures survive with their flags: "parts" has a role concept and no class
        // constraint, while its first slot structure, on vehicle$wheel, has the opposite flags.
        PartialConceptStructure ps = back.getPartialConceptStructures().get(0);
        assertEquals("parts true false", ps.getLabel() + " " + ps.hasRoleConcept() + " " + ps.hasClassConstraint());
        PartialSlotStructure pss = ps.getPartialSlotStructureList().get(0);
        assertEquals("vehicle$wheel false true",
                pss.getSlot().getSlotPathLabel() + " " + pss.hasRoleConcept() + " " + pss.hasClassConstraint());

        // After saveWithVersionInfo the DOM loader must read back id core-1 and version 3 as well
        // as the same summary.
        ont.saveWithVersionInfo();
        Ontology dom = load(out, Ontology.DOM_PARSER);
        assertEquals("core-1 3", dom.getId() + " " + dom.getVersion());
        assertEquals(before, summary(dom));

        // save(encoding) writes the XML declaration with that encoding; decoding the bytes as
        // Shift_JIS and reloading must still give the original summary, including the non-ASCII
        // term.
        ont.save("Shift_JIS");
        text = new String(Files.readAllBytes(out.toPath()), "Shift_JIS");
        assertTrue(text.startsWith("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>"));
        assertEquals(before, summary(load(out, Ontology.SAX_PARSER)));
    }

    @Test
    public void saveToTabooFileNameThrowsInvalidValueException() throws Exception {
        Ontology ont = load(source(), Ontology.SAX_PARSER);
        // A '?' in the file name makes save throw InvalidValueException, and the rejected value is
        // the full path.
        File bad = new File(tmp.getRoot(), "bad?name.xml");
        ont.setSource(bad.getPath());
        try {
            ont.save();
            fail();
        } catch (InvalidValueException e) {
            assertEquals(bad.getPath(), e.getValue());
        }
        try {
            ont.saveWithVersionInfo();
            fail();
        } catch (InvalidValueException e) {
            // The versioned save refuses the same name and creates no file.
            assertFalse(bad.exists());
        }
    }

    @Test
    public void loadingAMissingOrMalformedFileThrows() throws Exception {
        File missing = new File(tmp.getRoot(), "missing.xml");
        // For both parsers, a missing file must throw without being created. Truncated XML read
        // from a stream must throw with a message naming load(InputStream, int).
        for (int parser : new int[] {Ontology.SAX_PARSER, Ontology.DOM_PARSER}) {
            try {
                load(missing, parser);
                fail();
            } catch (RuntimeException e) {
                assertFalse(missing.exists());
            }
            try {
                new Ontology().load(new java.io.ByteArrayInputStream("<OE_FILE><W_CONCEPTS>".getBytes("UTF-8")), parser);
                fail();
            } catch (RuntimeException e) {
                assertTrue(e.getMessage().contains("load(InputStream, int)"));
            }
        }
    }
}
