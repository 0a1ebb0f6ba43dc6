/*
 * Backs the PDF ListView with an in-memory list of PDFDetails. addObject and clearlist change that
 * list and notify the view. getView reuses row views through a ViewHolder kept in the row's tag
 * and sets the title. It also stores the row's file name as the tag of both buttons, so the click
 * handlers read the name back from the clicked view. The view button starts a DownloadFIle task on
 * the base URL plus that name.
 */
package pdf.reader;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dev.xiang_gang.app.DownloadFIle;
import com.dev.xiang_gang.app.R;

import java.io.File;
import java.util.ArrayList;

public class PdfListAdapter extends BaseAdapter {

	/**
	 * Base joined with a row's file name when the view button is clicked.
	 */
	String pdf_URL = "https://files.example/uploads/pdf/";
	/**
	 * One field shared by all rows, overwritten by whichever button was clicked last.
	 */
	String file_name;
	
	public ArrayList<PDFDetails> pdf_array;
	Context context;
	private LayoutInflater mInflater;
	Typeface calibri;
	StringBuilder img_sb = new StringBuilder("https://files.example/uploads/");
	public PdfListAdapter(Context cont)
	{
		this.context = cont;
		mInflater = LayoutInflater.from(cont);

		pdf_array = new ArrayList<PDFDetails>();
	}

	/**
	 * Keeps the caller's list itself, so addObject and clearlist also change the caller's list.
	 */
	public PdfListAdapter(Context cont, ArrayList<PDFDetails> pdf_array2)
	{
		this.context = cont;
		pdf_array = pdf_array2;
		mInflater = LayoutInflater.from(cont);
	}


	@Override
	public int getCount() {
		System.out.println("Size is:"+pdf_array.size());
		return pdf_array.size();
	}

	@Override
	public Object getItem(int arg0) {
		return pdf_array.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the row ID.
		return arg0;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// position must lie within the list, or get throws IndexOutOfBoundsException.
		PDFDetails pdfdetails = pdf_array.get(position);

		ViewHolder holder;

		// A new row is inflated only when there is no recycled view. The holder is then cached as
		// the row's tag, so later binds skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pdf_list_view, null);
			holder = new ViewHolder();
			
			holder.pdf_title_text_view= (TextView) convertView.findViewById(R.id.pdf_title_text_view);
			
			holder.view_pdf_button = (Button) convertView.findViewById(R.id.view_pdf_button);
			holder.download_pdf_button = (Button) convertView.findViewById(R.id.download_pdf_button);
			
			convertView.setTag(holder);


		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		// Tags are set on every bind, not only at inflation, because a recycled row shown at a new
		// position must carry that position's file name.
		holder.download_pdf_button.setTag(pdfdetails.getPdf_file_name());
		holder.view_pdf_button.setTag(pdfdetails.getPdf_file_name());
		
		holder.view_pdf_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// For example, a tag "a.pdf" gives the URL pdf_URL + "a.pdf".
				file_name=(String) v.getTag();
				DownloadFIle dwnloadPdf = new DownloadFIle(pdf_URL+file_name,context);
				dwnloadPdf.execute();
			}
		});
		
		
		holder.download_pdf_button.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				file_name=(String) v.getTag();
				System.out.println("File name is:"+file_name);
				
				// Builds the download folder path under external storage. mkdirs just returns
				// false when the folder already exists.
				String file_path = Environment.getExternalStorageDirectory()+"/download/";
				
				File f = new File(file_path); 
				f.mkdirs();
				String file_to_check = file_path + file_name;
				System.out.println("file name in on click:"+file_name);
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(pdf_URL+file_name);
				arrayList.add(file_name);
				
			}
		});
		
		
		
		holder.pdf_title_text_view.setText(pdfdetails.getPdf_title());
		holder.pdf_title_text_view.setTypeface(calibri, Typeface.BOLD);

		return convertView;
	}

	public void clearlist(){

		pdf_array.clear();
		// Both mutators notify the view so it redraws; they must run on the UI thread, as
		// addObject does from onProgressUpdate.
		notifyDataSetChanged();
	}

	public void addObject(PDFDetails mlArray2) {
		pdf_array.add(mlArray2);
		notifyDataSetChanged();
	}



	private class ViewHolder {
		
		Button download_pdf_button;
		Button view_pdf_button;
		TextView pdf_title_text_view;
	}
}
