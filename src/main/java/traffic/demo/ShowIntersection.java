package traffic.demo;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import traffic.core.Intersection;
import traffic.core.Phase;
import traffic.load.IntersectionLoader;
import traffic.misc.TranscriptPane;
import traffic.signal.SignalFace;

/**
 * Shows an intersection's signal faces in a window, with a transcript<br>
 * of its phases under them, and runs its controller.<br>
 * <p/>
 * Usage: ShowIntersection pretimed|actuated|FILE [CYCLES]<br>
 * Without CYCLES the controller runs until the window is closed.<br>
 */
public class ShowIntersection
{
    public static void main( String[] args ) throws Exception
    {
        if (args.length == 0)
        {
            System.err.println( "usage: java traffic.demo.ShowIntersection pretimed|actuated|FILE [CYCLES]" );
            return;
        }
        Intersection intsec;
        if (args[0].equals( "pretimed" )) intsec = DemoClydeCreyke.pretimedMultiPhase();
        else if (args[0].equals( "actuated" )) intsec = DemoClydeCreyke.fullyActuatedMultiPhase();
        else intsec = new IntersectionLoader( new BufferedReader( new FileReader( args[0] ) ) ).buildIntersection();

        TranscriptPane transcript = new TranscriptPane( 10 );
        // Phases notify from the controller and Delay threads; the transcript is written on Swing's thread.
        Observer logger = ( o, message ) -> {
            System.out.println( message );
            SwingUtilities.invokeLater( () -> transcript.log( message.toString() ) );
        };
        for (Phase ph : intsec.getPlan().phases()) ph.addObserver( logger );

        SwingUtilities.invokeAndWait( () -> {
            JFrame frame = new JFrame( intsec.getName() );
            frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
            JPanel faces = new JPanel( new GridLayout( 1, 0 ) );
            for (SignalFace sf : intsec.getSignalFaces()) faces.add( sf.getGUI() );
            frame.add( faces, BorderLayout.CENTER );
            frame.add( transcript, BorderLayout.SOUTH );
            frame.pack();
            frame.setVisible( true );
        } );

        if (args.length > 1) intsec.cycle( Integer.parseInt( args[1] ) );
        else intsec.start();
    }
}
