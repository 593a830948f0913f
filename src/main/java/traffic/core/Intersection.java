package traffic.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import traffic.phaseplan.PhasePlan;
import traffic.signal.SignalFace;
import traffic.util.TrafficDirection;

/**********************************************<br/>
 * Traffic simulator core, part 1/3<br/>
 * <p/>
 * Superclass for all intersection classes<br/>
 * <p/>
 * see also TrafficStream, Phase, PhasePlan<br/>
 * *******************************************<br/>
 */
public class Intersection implements Runnable, Serializable
{
    // fields
    private String name = "Unnamed Intersection";
    private String description = "no description";
    private List<PhasePlan> phasePlans = new ArrayList<>();
    private PhasePlan currPlan;
    /**
     * Not serialized; after deserialization this is null until start() is called again.
     */
    private transient Thread myThread;
    private List<SignalFace> signalFaces = new ArrayList<>();
    private boolean keepGoing = false;

    /** Creates a new controlled intersection */
    public Intersection(String name, String desc)
    {
        this.name = name; this.description = desc;
    }

    /** Add a PhasePlan, basically one phase sequence */
    public void addPlan(PhasePlan plan)
    {
        phasePlans.add(plan);
        // Only the first plan added becomes current; later plans are just appended.
        if (currPlan == null)
        {
            currPlan = plan;
        }
    }

    /** Runs the current phase plan one cycle */
    public void cycle() {if (currPlan!=null) currPlan.cycle();}

    /** Runs the current phase plan <b>n</b> cycles */
    public void cycle(int nCycles)
    {
        // A zero or negative count, or no current plan, runs nothing.
        if ((currPlan!=null)&&(nCycles>0))
        {
            currPlan.cycle(nCycles);
        }
    }

    /**
     * Switch to the next phase plan in the intersection's plan list,
     * wrapping around to the first after the last.
     */
    private void useNextPlan() throws Exception
    {
        int i = phasePlans.indexOf(currPlan);
        // An empty list also gives -1 here, so the modulo below never divides by zero.
        if (i<0) throw new Exception("Current plan not in intersection's plan list");
        // Wraps around: with three plans, index 2 gives (2 + 1) % 3 = 0, the first plan.
        currPlan = phasePlans.get( ( i + 1 ) % phasePlans.size() );
    }

    /** Add a signal face with specified location (on the right-of-way) and orientation (of the face) */
    public SignalFace addSignalFace(TrafficDirection location, TrafficDirection orientation, int kind)
    {
        SignalFace newFace = new SignalFace(location,orientation,kind);
        signalFaces.add(newFace);
        return newFace;
    }

    /** Add an existing SignalFace object */
    public SignalFace addSignalFace(SignalFace thisOne)
    {
        signalFaces.add(thisOne);
        return thisOne;
    }

    /** Return an unmodifiable collection of the signal faces attached to this intersection */
    public List<SignalFace> getSignalFaces()
    {
        // A read-only view, not a copy, so faces added later show up in it.
        return Collections.unmodifiableList(signalFaces);
    }

    /** Returns the number of signal faces on the intersection */
    public int nFaces() {return signalFaces.size();}

    /** Creates a string repr of the intersection (not chart annotation) */
    @Override
    public String toString()
    {
        String s = "[Intersection: " + name + " (" + description + ") ";
        s += "]";
        return s;
    }

    /** Return the current phase plan */
    public PhasePlan getPlan() {return currPlan;}

    // accessor methods
    public String getName() { return name; }
    public String getDescription() { return description; }

    /** Starts the intersection controller */
    public void start() {myThread = new Thread(this); myThread.start();}

    /** Clears the running flag and finishes the current plan */
    public void finish()
    {
        // Requires a current plan. The flag is cleared before the plan is told to finish.
        keepGoing = false; currPlan.finish();
    }

    /** Runs the current phase plan one cycle on the controller thread */
    @Override
    public void run()
    {
        // One cycle per start(); the thread ends when cycle() returns.
        cycle();
    }

    /** Re-links each traffic stream's observers to its signal faces */
    public void recoverObservers()
    {
        // Observable is not Serializable, so a deserialized stream starts with no observers. Every
        // plan is walked, not only the current one.
        for (PhasePlan ppl : phasePlans) {
            for (Phase ph : ppl.phases()) {
                for (TrafficStream ts : ph.getTrafficStreams()) {
                    ts.recoverObservers();
                }
            }
        }
    }
}
