/*
 * Builds two demonstration models of one intersection that differ only in the phase plan type and
 * in whether each stream gets a detector. Each method creates six traffic streams and thirteen
 * signal faces on the intersection, and wires the faces to the streams as observers. It then
 * defines seven phases, each giving every one of the six streams an explicit state. The phases go
 * into a single plan, which becomes the intersection's current plan because it is the first one
 * added. When a phase starts, each stream's go call pushes its state to the faces that observe it,
 * so the face wiring decides which faces receive which state.
 */
package traffic.demo;

import traffic.core.Intersection;
import traffic.core.Phase;
import traffic.core.TrafficStream;
import traffic.misc.RandomDetector;
import traffic.phaseplan.FullyActuatedPhasePlan;
import traffic.phaseplan.PhasePlan;
import traffic.phaseplan.PretimedPhasePlan;
import traffic.signal.SignalFace;
import traffic.util.State;
import traffic.util.TrafficDirection;

/**
 * Builds a typical intersection in the 'test model'. Ignores<br>
 * the multiple phase plans - each intersection gets a single plan.<br>
 */
public class DemoClydeCreyke
{
    /**
     * This model represents an instance where the north-south right turn
     * stream requires a 'protected right turn' to avoid any conflict.
     */
    public static Intersection pretimedMultiPhase() {

        // Creates internal phase timing plan
        PhasePlan plan = new PretimedPhasePlan();

        // Creates intersection class
        Intersection intsec = new Intersection( "Creyke & Clyde Roads",
                "Note Right turn arrow for southbound traffic on Clyde Road (2-phase, pretimed)" );

        // Make traffic streams
        TrafficStream tsNtl = new TrafficStream( "N->S|E",
                "North on Clyde, continuing south or turning east" );
        // tsNr drives the right-arrow face. It is GREEN only in p3 and YELLOW only in p4, and RED
        // or OFF in every other phase, which gives the protected turn its own window.
        TrafficStream tsNr  = new TrafficStream( "N->W",
                "North on Clyde, turning west" );
        TrafficStream tsNtlr = new TrafficStream( "N->S|E|W",
                "North on Clyde, continuing south or turning east or west" );

		// Add signal faces to intersection
        SignalFace sn1 = intsec.addSignalFace( TrafficDirection.SOUTHWEST, TrafficDirection.NORTH, SignalFace.STANDARD );
        // addSignalFace both creates the face and appends it to the intersection's list, so the
        // faces built here are what getSignalFaces returns; nFaces returns 13 once all four
        // direction groups are added.
        SignalFace sn2 = intsec.addSignalFace( TrafficDirection.NORTHEAST, TrafficDirection.NORTH, SignalFace.STANDARD );
        SignalFace sn3 = intsec.addSignalFace( TrafficDirection.SOUTHEAST, TrafficDirection.NORTH, SignalFace.STANDARD );
        // sn4 is the only RIGHT_ARROW face, and only tsNr observes it. Every other face is STANDARD.
        SignalFace sn4 = intsec.addSignalFace( TrafficDirection.SOUTHWEST, TrafficDirection.NORTH, SignalFace.RIGHT_ARROW );

        // Assign observers to traffic stream
        tsNtl.addObserver( sn1 );
        // TrafficStream.addObserver also records each SignalFace in the stream's own face list,
        // which recoverObservers uses later to register the faces again.
        tsNtl.addObserver( sn2 );
        tsNtl.addObserver( sn3 );
        // sn1 to sn3 are shared by tsNtl and tsNtlr, so each of these faces is notified by both
        // streams. In every phase one of the pair is OFF: tsNtlr in p1 to p5, and tsNtl in p6 and
        // p7. A phase notifies its streams in the order they were added, so tsNtlr's state reaches
        // the shared faces after tsNtl's.
        tsNtlr.addObserver( sn1 );
        tsNtlr.addObserver( sn2 );
        tsNtlr.addObserver( sn3 );
        tsNr.addObserver( sn4 );

        // Define southbound traffic stream
        TrafficStream tsStlr = new TrafficStream( "S->N|E|W",
                "South on Clyde, continuing North or turning east or west" );
        SignalFace ss1 = intsec.addSignalFace( TrafficDirection.NORTHEAST, TrafficDirection.SOUTH, SignalFace.STANDARD );
        SignalFace ss2 = intsec.addSignalFace( TrafficDirection.SOUTHWEST, TrafficDirection.SOUTH, SignalFace.STANDARD );
        SignalFace ss3 = intsec.addSignalFace( TrafficDirection.NORTHWEST, TrafficDirection.SOUTH, SignalFace.STANDARD );
        // The southbound stream has three faces of its own and shares none, so its state reaches
        // only ss1 to ss3.
        tsStlr.addObserver( ss1 );
        tsStlr.addObserver( ss2 );
        tsStlr.addObserver( ss3 );

        // Define westbound stream
        TrafficStream tsWtlr = new TrafficStream( "W->ENS",
                "West on Creyke, continuing east or turning north or south" );

        // Define eastbound stream
        TrafficStream tsEtlr = new TrafficStream( "E->WNS",
                "East on Kotare, continuing west or turnin gnorth or south" );

		// Add the signal faces
        SignalFace sw1 = intsec.addSignalFace( TrafficDirection.SOUTHEAST, TrafficDirection.EAST, SignalFace.STANDARD );
        SignalFace sw2 = intsec.addSignalFace( TrafficDirection.SOUTHWEST, TrafficDirection.EAST, SignalFace.STANDARD );
        SignalFace sw3 = intsec.addSignalFace( TrafficDirection.NORTHWEST, TrafficDirection.EAST, SignalFace.STANDARD );

		// COnnect the observers
        tsEtlr.addObserver( sw1 );
        // The eastbound stream drives the faces oriented EAST; the westbound stream below drives
        // the faces oriented WEST.
        tsEtlr.addObserver( sw2 );
        tsEtlr.addObserver( sw3 );

		SignalFace se1 = intsec.addSignalFace( TrafficDirection.SOUTHWEST, TrafficDirection.WEST, SignalFace.STANDARD );
		SignalFace se2 = intsec.addSignalFace( TrafficDirection.NORTHEAST, TrafficDirection.WEST, SignalFace.STANDARD );
        SignalFace se3 = intsec.addSignalFace( TrafficDirection.SOUTHEAST, TrafficDirection.WEST, SignalFace.STANDARD );

        // tsWtlr gets the WEST-oriented faces se1 to se3, mirroring the eastbound wiring above.
        tsWtlr.addObserver( se1 );
        tsWtlr.addObserver( se2 );
        tsWtlr.addObserver( se3 );

        // Create several (well, 7) phases
        Phase p1 = new Phase( "EW", "includes all turning streams" );
        // The phases come in running and ending pairs. p1 and p2 take the east-west streams from
        // GREEN to YELLOW, and p3 and p4 run and then end the protected right turn. p5 keeps the
        // north and south through streams GREEN with the right turn RED. p6 and p7 carry the north
        // side on tsNtlr and end it with YELLOW.
        Phase p2 = new Phase( "EW-Y", "includes all turning streams" );
        Phase p3 = new Phase( "NS-R", "includes protected right turn" );
        Phase p4 = new Phase( "NS-RY", "protected right turn ending" );
        Phase p5 = new Phase( "NS-RX", "Right turn prohibited" );
		Phase p6 = new Phase( "NS", "includes all turning streams" );
        Phase p7 = new Phase( "NS-Y", "NS ending" );

        // Associate stream/phase states
        p1.addStream( tsNr, State.RED );
        // The two-argument addStream passes a null detector, which addDetector ignores, so these
        // calls only record each stream's state. Each phase lists all six streams, so starting it
        // sets every stream and leaves none at the state set by the previous phase.
        p1.addStream( tsNtl, State.RED );
        p1.addStream( tsNtlr, State.OFF );
        p1.addStream( tsStlr, State.RED );
        p1.addStream( tsWtlr, State.GREEN );
        p1.addStream( tsEtlr, State.GREEN );

        // p2 differs from p1 only in turning the two east-west streams from GREEN to YELLOW.
        p2.addStream( tsNr, State.RED );
        p2.addStream( tsNtl, State.RED );
        p2.addStream( tsNtlr, State.OFF );
        p2.addStream( tsStlr, State.RED );
		p2.addStream( tsWtlr, State.YELLOW );
        p2.addStream( tsEtlr, State.YELLOW );

        // In p3 tsNr and tsNtl are GREEN while the southbound stream and both east-west streams
        // are held RED.
        p3.addStream( tsNr, State.GREEN );
        p3.addStream( tsNtl, State.GREEN );
        p3.addStream( tsNtlr, State.OFF );
        p3.addStream( tsStlr, State.RED );
        p3.addStream( tsWtlr, State.RED );
        p3.addStream( tsEtlr, State.RED );

        // p4 ends only the arrow stream with YELLOW, while tsNtl stays GREEN on into p5.
        p4.addStream( tsNr, State.YELLOW );
        p4.addStream( tsNtl, State.GREEN );
        p4.addStream( tsNtlr, State.OFF );
        p4.addStream( tsStlr, State.RED );
        p4.addStream( tsWtlr, State.RED );
        p4.addStream( tsEtlr, State.RED );

        // p5 releases the southbound stream alongside tsNtl and sets tsNr back to RED.
        p5.addStream( tsNr, State.RED );
        p5.addStream( tsNtl, State.GREEN );
        p5.addStream( tsNtlr, State.OFF );
        p5.addStream( tsStlr, State.GREEN );
        p5.addStream( tsWtlr, State.RED );
        p5.addStream( tsEtlr, State.RED );

        // From p6 the north side is carried by tsNtlr, with tsNtl and tsNr OFF. The shared faces
        // sn1 to sn3 therefore receive OFF from tsNtl, followed by GREEN from tsNtlr.
        p6.addStream( tsNr, State.OFF );
        p6.addStream( tsNtl, State.OFF );
        p6.addStream( tsNtlr, State.GREEN );
		p6.addStream( tsStlr, State.GREEN );
        p6.addStream( tsWtlr, State.RED );
        p6.addStream( tsEtlr, State.RED );

        p7.addStream( tsNr, State.OFF );
        p7.addStream( tsNtl, State.OFF );
        p7.addStream( tsNtlr, State.YELLOW );
        p7.addStream( tsStlr, State.YELLOW );
        p7.addStream( tsWtlr, State.RED );
        p7.addStream( tsEtlr, State.RED );

        // Add to plan
        plan.add( p1 );
        // All seven phases share the same TrafficStream objects, so a state set by one phase stays
        // on a stream until the next phase's go call replaces it.
        plan.add( p2 );
        plan.add( p3 );
        plan.add( p4 );
        plan.add( p5 );
        plan.add( p6 );
        plan.add( p7 );

        // addPlan makes this plan current because the intersection has no plan yet; a plan added
        // later would join the list without replacing it.
        intsec.addPlan(plan);
        // The intersection is returned without being started; a caller runs it through cycle or
        // start.
        return intsec;
    }

    /**
     * Fully actuated multi-phase intersection, with random<br>
     * detectors on every stream<br>
     */
    public static Intersection fullyActuatedMultiPhase() {

        // Creates internal phase timing plan
        PhasePlan plan = new FullyActuatedPhasePlan();

        // Creates intersection class
        Intersection intsec = new Intersection( "Creyke & Ilam Roads",
                "Note Right turn arrow for southbound traffic on Clyde Road (2-phase, pretimed)" );

        // Make traffic streams
        TrafficStream tsNtl = new TrafficStream( "N->S|E",
                "North on Clyde, continuing south or turning east" );
        TrafficStream tsNr  = new TrafficStream( "N->W",
                "North on Clyde, turning west" );
        TrafficStream tsNtlr = new TrafficStream( "N->S|E|W",
                "North on Clyde, continuing south or turning east or west" );

        // Add signal faces to intersection
        SignalFace sn1 = intsec.addSignalFace( TrafficDirection.SOUTHWEST, TrafficDirection.NORTH, SignalFace.STANDARD );
        // The face creation and wiring here repeat the pretimed model, so both models drive
        // identical faces.
        SignalFace sn2 = intsec.addSignalFace( TrafficDirection.NORTHEAST, TrafficDirection.NORTH, SignalFace.STANDARD );
        SignalFace sn3 = intsec.addSignalFace( TrafficDirection.SOUTHEAST, TrafficDirection.NORTH, SignalFace.STANDARD );
        SignalFace sn4 = intsec.addSignalFace( TrafficDirection.SOUTHWEST, TrafficDirection.NORTH, SignalFace.RIGHT_ARROW );

        // Assign observers to traffic stream
        tsNtl.addObserver( sn1 );
        tsNtl.addObserver( sn2 );
        tsNtl.addObserver( sn3 );
        tsNtlr.addObserver( sn1 );
        tsNtlr.addObserver( sn2 );
        tsNtlr.addObserver( sn3 );
        tsNr.addObserver( sn4 );

        // Define southbound traffic stream
        TrafficStream tsStlr = new TrafficStream( "S->N|E|W",
                "South on Clyde, continuing North or turning east or west" );
        SignalFace ss1 = intsec.addSignalFace( TrafficDirection.NORTHEAST, TrafficDirection.SOUTH, SignalFace.STANDARD );
        SignalFace ss2 = intsec.addSignalFace( TrafficDirection.SOUTHWEST, TrafficDirection.SOUTH, SignalFace.STANDARD );
        SignalFace ss3 = intsec.addSignalFace( TrafficDirection.NORTHWEST, TrafficDirection.SOUTH, SignalFace.STANDARD );
        tsStlr.addObserver( ss1 );
        tsStlr.addObserver( ss2 );
        tsStlr.addObserver( ss3 );

        // Define westbound stream
        TrafficStream tsWtlr = new TrafficStream( "W->ENS",
                "West on Creyke, continuing east or turning north or south" );

        // Define eastbound stream
        TrafficStream tsEtlr = new TrafficStream( "E->WNS",
                "East on Kotare, continuing west or turnin gnorth or south" );

        // Add the signal faces
        SignalFace sw1 = intsec.addSignalFace( TrafficDirection.SOUTHEAST, TrafficDirection.EAST, SignalFace.STANDARD );
        SignalFace sw2 = intsec.addSignalFace( TrafficDirection.SOUTHWEST, TrafficDirection.EAST, SignalFace.STANDARD );
        SignalFace sw3 = intsec.addSignalFace( TrafficDirection.NORTHWEST, TrafficDirection.EAST, SignalFace.STANDARD );

        // COnnect the observers
        tsEtlr.addObserver( sw1 );
        tsEtlr.addObserver( sw2 );
        tsEtlr.addObserver( sw3 );

        SignalFace se1 = intsec.addSignalFace( TrafficDirection.SOUTHWEST, TrafficDirection.WEST, SignalFace.STANDARD );
        SignalFace se2 = intsec.addSignalFace( TrafficDirection.NORTHEAST, TrafficDirection.WEST, SignalFace.STANDARD );
        SignalFace se3 = intsec.addSignalFace( TrafficDirection.SOUTHEAST, TrafficDirection.WEST, SignalFace.STANDARD );

        tsWtlr.addObserver( se1 );
        tsWtlr.addObserver( se2 );
        tsWtlr.addObserver( se3 );

        // Attach stub detectors
        tsNtl.addDetector( new RandomDetector() );
        // Every stream gets a RandomDetector before the phases are built, and addDetector resets
        // each one as it is attached. The later two-argument addStream calls pass a null detector,
        // which is ignored, so these detectors survive and are the ones needsService polls.
        tsNtlr.addDetector( new RandomDetector() );
        tsNr.addDetector( new RandomDetector() );
        tsStlr.addDetector( new RandomDetector() );
        tsWtlr.addDetector( new RandomDetector() );
        tsEtlr.addDetector( new RandomDetector() );

        // Create several (well, 7) phases
        Phase p1 = new Phase( "EW", "includes all turning streams" );
        // The seven phases and their stream states repeat the pretimed model exactly, so the two
        // models can be compared on plan type and detectors alone.
        Phase p2 = new Phase( "EW-Y", "includes all turning streams" );
        Phase p3 = new Phase( "NS-R", "includes protected right turn" );
        Phase p4 = new Phase( "NS-RY", "protected right turn ending" );
        Phase p5 = new Phase( "NS-RX", "Right turn prohibited" );
        Phase p6 = new Phase( "NS", "includes all turning streams" );
        Phase p7 = new Phase( "NS-Y", "NS ending" );

        // Associate stream/phase states
        p1.addStream( tsNr, State.RED );
        // Because each phase lists all six streams, Phase.needsService polls all six detectors,
        // not just those of the streams the phase turns GREEN. Its result is an OR, so any one
        // activated detector makes the phase report demand.
        p1.addStream( tsNtl, State.RED );
        p1.addStream( tsNtlr, State.OFF );
        p1.addStream( tsStlr, State.RED );
        p1.addStream( tsWtlr, State.GREEN );
        p1.addStream( tsEtlr, State.GREEN );

        p2.addStream( tsNr, State.RED );
        p2.addStream( tsNtl, State.RED );
        p2.addStream( tsNtlr, State.OFF );
        p2.addStream( tsStlr, State.RED );
        p2.addStream( tsWtlr, State.YELLOW );
        p2.addStream( tsEtlr, State.YELLOW );

        p3.addStream( tsNr, State.GREEN );
        p3.addStream( tsNtl, State.GREEN );
        p3.addStream( tsNtlr, State.OFF );
        p3.addStream( tsStlr, State.RED );
        p3.addStream( tsWtlr, State.RED );
        p3.addStream( tsEtlr, State.RED );

        p4.addStream( tsNr, State.YELLOW );
        p4.addStream( tsNtl, State.GREEN );
        p4.addStream( tsNtlr, State.OFF );
        p4.addStream( tsStlr, State.RED );
        p4.addStream( tsWtlr, State.RED );
        p4.addStream( tsEtlr, State.RED );

        p5.addStream( tsNr, State.RED );
        p5.addStream( tsNtl, State.GREEN );
        p5.addStream( tsNtlr, State.OFF );
        p5.addStream( tsStlr, State.GREEN );
        p5.addStream( tsWtlr, State.RED );
        p5.addStream( tsEtlr, State.RED );

        p6.addStream( tsNr, State.OFF );
        p6.addStream( tsNtl, State.OFF );
        p6.addStream( tsNtlr, State.GREEN );
        p6.addStream( tsStlr, State.GREEN );
        p6.addStream( tsWtlr, State.RED );
        p6.addStream( tsEtlr, State.RED );

        p7.addStream( tsNr, State.OFF );
        p7.addStream( tsNtl, State.OFF );
        p7.addStream( tsNtlr, State.YELLOW );
        p7.addStream( tsStlr, State.YELLOW );
        p7.addStream( tsWtlr, State.RED );
        p7.addStream( tsEtlr, State.RED );

        // Add to plan
        plan.add( p1 );
        // The phases are added in the same p1 to p7 order as in the pretimed plan.
        plan.add( p2 );
        plan.add( p3 );
        plan.add( p4 );
        plan.add( p5 );
        plan.add( p6 );
        plan.add( p7 );

        // As in the pretimed model, this first plan becomes the intersection's current plan.
        intsec.addPlan(plan);
        return intsec;
    }
}
