package traffic.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import traffic.misc.Delay;
import traffic.misc.Detector;
import traffic.misc.TimeStamp;
import traffic.util.State;

/**********************************************<br/>
 * Traffic simulator core, part 2/3<br/>
 * <p/>
 * Class to provide definition of signal phases<br/>
 * Idea is that inter-connecting traffic streams<br/>
 * correspond to a given Phase instance. Thus one can<br/>
 * have ambiguous (but no conflicting) arrow-type<br/>
 * specifications on a given traffic stream<br/>
 * ********************************************<br/>
 */

public class Phase extends Observable implements Serializable
{
    // fields
    private int minGreenTime = State.GREEN.minTime();
    /**
     * May hold the same stream more than once; each occurrence is set again on start().
     */
    private Collection<TrafficStream> streams = new ArrayList<>();
    /**
     * One state per stream. Adding a stream again replaces its state here but adds a second entry
     * to streams.
     */
    private HashMap<TrafficStream, State> streamStates = new HashMap<>();
    private String name = "Unnamed Phase";
    private String description = "no description";

    /** Creates a blank unnamed phase */
    public Phase() {}

    public Phase(String n, String d) {
    	name = n; description = d;
    }

    /**
     * Add a new traffic stream to the phase without a state.<br>
     * Deprecated; use addStream(ts, state) instead.<br>
     */
    @Deprecated
    public void addStream(TrafficStream s) {streams.add(s);}

    /**
     * Add a new traffic stream to the phase.  Note<br>
     * that this can permit multiple 'urgency' levels<br>
     * to be encapsulated within one timing plan, rather<br>
     * than attempting to 'opt out' of an existing phase<br>
     */
    public void addStream(TrafficStream str, State s) {
        addStream(str,s,null);
    }

    /**
     * Add a new traffic stream to the phase, including<br>
     * also a detector that may affect the stream only.<br>
     */
    public void addStream(TrafficStream str, State s, Detector d)
    {
        streams.add(str); streamStates.put(str,s);
        // A null detector leaves the stream's existing detector in place. A non-null one replaces
        // it for every phase sharing this stream.
        str.addDetector(d);
    }

    /** Return my list of traffic streams */
    public Collection<TrafficStream> getTrafficStreams() {return Collections.unmodifiableCollection(streams);}

    /** Returns the number of streams in the phase */
    public int streamCount() {return streams.size();}

    /** Set min green time */
    public void setMinGreenInterval(int secs) {minGreenTime = secs;}

    /** Get min green time */
    public int getMinGreenInterval() {return minGreenTime;}

    /** Sets the stream states, notifies observers and holds for the minimum green interval */
    public void start()
    {
        // States change before observers hear of the start, and the minimum green hold comes last,
        // so start() returns only after the pause.
        setStates();
        // Without setChanged(), notifyObservers does nothing.
        setChanged();
        notifyObservers(this+" starting");
        Delay.pause(minGreenTime);
    }

    /** Stops (but doesn't destroy) the phase, for resuming or been<br> terminated<br> */
    public void stop()
    {
        // Stream states are left as they are; only observers are told.
        setChanged();
        notifyObservers(this+" stopping");
    }

    /** Sets states for all streams */
    private void setStates()
    {
        for (TrafficStream s : streams) {
            // A stream added through the deprecated one-argument addStream has no entry here, so
            // it gets go(null).
            s.go(streamStates.get(s));
        }
    }

    /**
     * Whether any associated traffic streams need service<br>
     * This does NOT asynchronously monitor demand, but<br>
     * synchronously polls for the status.<br>
     */
    public boolean needsService()
    {
        boolean retVal = false;
        // Every stream is polled even after one reports demand. A phase with no streams gives
        // false.
        for (TrafficStream s : streams)
        {
            if (s.needsService()) retVal = true; // OR
        }

        // report the polled result to any observers
        setChanged();
        // Sent on every poll, whether or not demand was found.
        notifyObservers(this+" needsService: "+retVal +" at "+ TimeStamp.timestamp());

        return retVal;
    }

    /** Resets all streams (and detectors) states for new interval */
    public void reset()
    {
        for (TrafficStream s : streams)
        {
            // Streams without a detector ignore this.
            s.reset();
        }
    }

    // accessors
    public String getName() {return name;}
    public String getDescription() {return description;}
    public Map<TrafficStream, State> streamStates() {
        return Collections.unmodifiableMap(streamStates);
    }

    /** Creates a string repr of phase (NOT for chart annotation) */
    @Override
    public String toString()
    {
        String s = "[Phase: " + name + " (" + description + ") ";
        s += "]";
        return s;
    }
}
