/*
 * Feeds a list view with one row per event, reading from a static list, so every adapter instance
 * and any code using EventAdapter.array sees the same entries. A row view is inflated only when
 * there is none to recycle. Its four text views are cached in a ViewHolder tag and then filled
 * from the event at that position. clearList and addObject change the list and call
 * notifyDataSetChanged so the list redraws.
 */
package com.dev.xiang_gang.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.event.Event;

import java.util.ArrayList;

public class EventAdapter extends BaseAdapter
{

    private LayoutInflater mInflater;

    /**
     * Static, so the list outlives any one adapter and is shared by all of them.
     */
    public static ArrayList<Event> array = new ArrayList<Event>();

    Context ctx;

    public EventAdapter(Context context)
    {
	this.mInflater = LayoutInflater.from(context);
	ctx = context;
    }

    public int getCount()
    {
	return array.size();
    }

    public Object getItem(int position)
    {
	return array.get(position);
    }

    public long getItemId(int position)
    {
	// The position doubles as the id, so an item's id changes when items before it are removed.
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
	ViewHolder holder;
	// convertView is null only when there is no row to recycle; otherwise the holder stored in its
	// tag avoids repeating the findViewById lookups.
	if (convertView == null)
	{
	    convertView = mInflater.inflate(R.layout.adapter_events, null);
	    holder = new ViewHolder();

	    holder.mEventDateTextView = (TextView) convertView.findViewById(R.id.mEventDateTextView);
	    holder.mEventMonthTextView = (TextView) convertView.findViewById(R.id.mEventMonthTextView);
	    holder.mEventNameTextView = (TextView) convertView.findViewById(R.id.mEventNameTextView);
	    holder.mEventTimeTextView = (TextView) convertView.findViewById(R.id.mEventTimeTextView);

	    convertView.setTag(holder);
	}
	else
	{
	    holder = (ViewHolder) convertView.getTag();
	}

	Event event = array.get(position);
	String eventdate=event.getEventDate();
	// The event date must contain a space. The part before the first space becomes the day and the
	// rest, leading space included, becomes the month, so "12 March" shows as "12" and " MARCH".
	String month=eventdate.substring(eventdate.indexOf(" "));
	month=month.toUpperCase();
	eventdate=eventdate.substring(0,eventdate.indexOf(" "));
	holder.mEventDateTextView.setText(eventdate);
	holder.mEventMonthTextView.setText(month);
	holder.mEventMonthTextView.setBackgroundResource(R.drawable.event_cal_bg);
	holder.mEventNameTextView.setText(event.getEventName());
	holder.mEventTimeTextView.setText(event.getEventTime());

	return convertView;
    }

    public void clearList()
    {
	array.clear();
	notifyDataSetChanged();
    }

    public void addObject(Event event)
    {
	array.add(event);
	notifyDataSetChanged();
    }

    private class ViewHolder
    {
	TextView mEventDateTextView, mEventMonthTextView, mEventNameTextView, mEventTimeTextView;
    }

}
