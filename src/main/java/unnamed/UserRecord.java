package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class UserRecord
{
	public String getQuestion() { return question; }
	public String getChoiceA() { return choiceA; }
	public String getChoiceB() { return choiceB; }
	public String getChoiceC() { return choiceC; }
	public String getChoiceD() { return choiceD; }
	public String getAnswerText() { return answerText; }
	public int getAnswer() { return answer; }
	public int getSelected() { return selected; }
	
	/**
	 * All six strings must be non-null, or writeUTF throws NullPointerException. recordId is never
	 * written. The order must match fromBytes.
	 */
	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeUTF(question);
		dos.writeUTF(choiceA);
		dos.writeUTF(choiceB);
		dos.writeUTF(choiceC);
		dos.writeUTF(choiceD);
		dos.writeUTF(answerText);
		dos.writeInt(answer);
		dos.writeInt(selected);
		dos.close();
		return bos.toByteArray();
	}
	
	/**
	 * Throws EOFException if data ends before all eight fields are read. recordId is left as it was.
	 */
	public void fromBytes(byte[] data) throws IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);
		question = dis.readUTF();
		choiceA = dis.readUTF();
		choiceB = dis.readUTF();
		choiceC = dis.readUTF();
		choiceD = dis.readUTF();
		answerText = dis.readUTF();
		answer = dis.readInt();
		selected = dis.readInt();
		dis.close();
	}
	
	public String question;
	public String choiceA;
	public String choiceB;
	public String choiceC;
	public String choiceD;
	public String answerText;
	public int answer;
	public int selected = 0;
	public int recordId;
}
