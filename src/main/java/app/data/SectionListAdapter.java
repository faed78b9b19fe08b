/*
 * Shows cases as an expandable tree list, each row displaying the CaseRecord description whose
 * srNo equals the node id. The constructor loads all descriptions once through ActDatabase; if
 * loading throws, the list stays empty and rows show blank text. Clicking a node with children
 * toggles it open or shut, while clicking a leaf starts ShowCompaniesAct with the clicked view's
 * tag as CaseID.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rachittechnology.IndustrialAndLabourLaws.MainActivity;
import com.rachittechnology.IndustrialAndLabourLaws.R;
import com.rachittechnology.IndustrialAndLabourLaws.ShowCompaniesAct;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class SectionListAdapter extends treelist.TreeListAdapter< Long >
{
	public Context context;
	public final ArrayList< CaseRecord > cases;

	public SectionListAdapter( MainActivity activity, HashSet< Long > set, treelist.NodeStateManager< Long > stateManager )
	{
		super( activity, stateManager );
		// The application context outlives the activity and is what ActDatabase receives.
		context = activity.getApplicationContext();
		ArrayList< CaseRecord > caseList = new ArrayList< CaseRecord >();
		try
		{
			ActDatabase adb = new ActDatabase( context );
			caseList = adb.getCaseDescriptions();
		}
		catch( Exception e )
		{

		}
		cases = caseList;
	}

	@Override
	public final LinearLayout createItemView( treelist.NodeInfo< Long > item )
	{
		LinearLayout view = (LinearLayout)(activity.getLayoutInflater().inflate( R.layout.demo_list_item, null ));
		return fillItemView( view, item );
	}

	@Override
	public final void onItemClick( View v, Object tag )
	{
		Long id = (Long)tag;
		if( stateManager.getNode( id ).hasChildren )
		{
			toggleNode( tag );
		}
		else
		{
			try
			{
				Intent expandCompaniesAct = new Intent( MainActivity.appContext, ShowCompaniesAct.class );
				// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from an
				// application context rather than from an activity.
				expandCompaniesAct.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
				expandCompaniesAct.putExtra( "CaseID", v.getTag().toString() );
				MainActivity.appContext.startActivity( expandCompaniesAct );
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public final long getItemId( int id )
	{
		// Maps a list position to the id of the node visible at that position.
		return stateManager.getVisibleNodeIds().get( id );
	}

	public LinearLayout fillItemView( View v, treelist.NodeInfo< Long > item )
	{
		LinearLayout l = (LinearLayout)v;
		TextView textView = l.findViewById( R.id.demo_list_item_description );
		long position = item.id;
		((treelist.NodeStateStore< Long >)stateManager).getChildren( position );
		// A linear scan over all cases for each row; with no match the text stays empty.
		Iterator<CaseRecord> iterator = cases.iterator();
		String desc = "";
		while( iterator.hasNext() )
		{
			CaseRecord caseRecord = iterator.next();
			if( caseRecord.srNo == (int)position )
			{
				desc = caseRecord.caseDescription;
				break;
			}
		}
		textView.setText( desc );
		return l;
	}

	@Override
	public LinearLayout updateItemView( View v, treelist.NodeInfo< Long > item )
	{
		return fillItemView( v, item );
	}
}
