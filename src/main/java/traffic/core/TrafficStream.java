package traffic.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import traffic.misc.Detector;
import traffic.signal.SignalFace;
import traffic.util.State;

/**********************************************<br/>
 * Traffic simulator core, part 3/3<br/>
 * <p/>
 * Implements the core concept of a traffic stream<br/>
 * *******************************************<br/>
 */
public class TrafficStream extends Observable implements Serializable
{
    // fields
    private String name = "Unnamed Traffic Stream";
    private String description = "no description";
    private boolean needsService = false;
    private State state = State.OFF;
    private Detector myDetector = null;  // can be null, i.e. streams without any detector
    private List<SignalFace> myFaces = new ArrayList<>();

    /** Creates a named traffic stream */
    public TrafficStream(String name,String desc)
    {
        this.name=name; this.description=desc;
    }

    /** Used by the file object re-establishing observers */
    public void recoverObservers()
    {
        // After deserialization the inherited observer list is empty while myFaces survives. Fewer
        // observers than faces means the faces must be re-added.
        if (myFaces.size()>countObservers())
        {
            for (SignalFace sf : myFaces) {
                // Calls the superclass directly so the faces are not appended to myFaces a second
                // time.
                super.addObserver(sf);
            }
        }
    }

    /**
     * Adds a detector to monitor and trigger a request<br>
     * flag.  A null parameter is ignored, leaving the<br>
     * stream without demand recording.<br>
     * <p/>
     * Override to do your own synchronous polling<br>
     */
    public void addDetector(Detector d)
    {
        if (d==null) return;
        myDetector = d;
        // Cleared on attach so earlier activations do not count as demand.
        myDetector.reset();
    }

    /** Activate the go phase */
    public void go(State toState)
    {
        // Stored before notifying so observers calling state() see the new value. The State itself
        // is the notification argument.
        state = toState;
        setChanged(); notifyObservers(toState);
    }

    /**
     * Whether demand has been requested. Used to trigger an exit
     * from minimum green interval
     */
    public boolean needsService()
    {
        if (myDetector!=null) {
            return myDetector.activated();
        }
        // Without a detector a stream never asks for service.
        return false;
    }

    /** Resets the value of the detector for new interval, if applicable */
    public void reset()
    {
        if (myDetector!=null) {
            myDetector.reset();
        }
    }

    /** Returns the state */
    public State state() {return state;}
    /** access methods */
    public String getname() {return name;}

    /** string repr */
    @Override
    public String toString()
    {
        String s = "[TrafficStream: " + name + " (" + description + ") ";
        s += "]";
        return s;
    }

    /** addObserver override, to also select signal faces into myFaces, facilitates polymorphic*/
    @Override
    public void addObserver( Observer o )
    {
        super.addObserver( o );
        // Only SignalFace observers are recorded, so recoverObservers restores only those.
        if (o instanceof SignalFace) myFaces.add((SignalFace) o);
    }
}
